// The backend stand-in's state (see StandInServer): plain records with public fields.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class Model {
    private Model() {
    }

    public static final class User {
        public String userId, mobile, password, name, email, firmName, address, city, state, pincode, roleId, parent;
        public BigDecimal balance;
    }

    public static final class Operator {
        public String serviceProvider, inCode, serviceType;
        public BigDecimal commissionPercent;
    }

    public static final class Bank {
        public String bankName, ifscCode;
    }

    public static final class Beneficiary {
        public int id;
        public String name, accountName, accountNumber, ifscCode, bankName, contact;
        public boolean verified;
    }

    public static final class Remitter {
        public String mobile, name, consumerId, dob, ipin, registeredBy;
        public BigDecimal limit;
        public final List<Beneficiary> beneficiaries = new ArrayList<Beneficiary>();
    }

    /** One beneficiary verification: the OTP "sent" to the remitter. */
    public static final class OtpSession {
        public String sessionId, transId, consumerId, otp;
        public int beneId;
        public boolean used;
    }

    public static final class Recharge {
        public String userId, mobile, inCode, serviceType, serviceProvider, date, time, tid, oid, validation;
        public BigDecimal amount, openBal, closeBal, comm;
    }

    public static final class Bill {
        public String userId, number, inCode, serviceType, serviceProvider, date, time, tid, status;
        public BigDecimal amount, openBal, closeBal;
    }

    public static final class Transfer {
        public String id, remark, date, time;
        public BigDecimal amount, fromClose, toClose;
    }

    public static final class Complaint {
        public String id, userId, subject, complain, complainType, transactionId, date, status;
    }

    public static final class Payment {
        public String receiptId, userId, consumerId, beneficiaryName, accountName, accountNumber,
                contact, remark, status, bankTransactionId, dateTime;
        public BigDecimal amount, charge, openBal, closeBal;
    }
}
