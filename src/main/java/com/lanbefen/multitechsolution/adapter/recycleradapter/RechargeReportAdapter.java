/*
 * Binds each RechargeReport to a row showing mobile, amount with a rupee sign, operator, date with
 * time, and validation text. Each row gets a click listener that opens ReportDetailsActivity with
 * that report and the count '1'. The list is held by reference.
 */
package com.lanbefen.multitechsolution.adapter.recycleradapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.report.ReportDetailsActivity;
import com.lanbefen.multitechsolution.model.RechargeReport;

import java.util.ArrayList;

/**
 * One row per recharge: mobile, amount, operator, status and date. A tap opens the details.
 */
public class RechargeReportAdapter extends RecyclerView.Adapter<RechargeReportAdapter.ViewHolder>
{
    private final Context context;
    private final ArrayList<RechargeReport> reports;

    public RechargeReportAdapter(Context context, ArrayList<RechargeReport> reports)
    {
        this.context = context;
        this.reports = reports;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        final RechargeReport report = reports.get(position);
        holder.rowmobile.setText(String.format("%s", report.getMobile()));
        // An amount of 150 is shown as '₹ 150'.
        holder.rowamount.setText(String.format("₹ %s", report.getAmount()));
        holder.rowoperator.setText(String.format("%s", report.getServiceProvider()));
        // Date and time are joined as 'date, time' in one label.
        holder.rowdate.setText(String.format("%s, %s", report.getDate(), report.getTime()));
        holder.rowstatus.setText(report.getValidation());
        // The listener is set again on every bind, so a recycled row opens the report it now
        // shows, captured through the final local.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, ReportDetailsActivity.class);
                intent.putExtra("count", "1");
                intent.putExtra("parcelreport", report);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Needs a non-null list; unlike the operator adapter, there is no null check here.
        return reports.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Found once per holder, so binding does no view searches.
         */
        final TextView rowmobile, rowamount, rowoperator, rowstatus, rowdate;

        ViewHolder(View view)
        {
            super(view);
            rowmobile = view.findViewById(R.id.rowmobile);
            rowamount = view.findViewById(R.id.rowamount);
            rowoperator = view.findViewById(R.id.rowoperator);
            rowstatus = view.findViewById(R.id.rowstatus);
            rowdate = view.findViewById(R.id.rowdate);
        }
    }
}
