/*
 * Lists operators with their names and a circular logo loaded by Glide. On tap, it starts
 * RechargedthdataActivity with the tapped Operator and the count string given to the constructor.
 * Binding, counting and click handling all read the same list reference, so changes to that list
 * need a RecyclerView notify call to stay in step with the rows.
 */
package com.lanbefen.multitechsolution.adapter.recycleradapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.service.RechargedthdataActivity;
import com.lanbefen.multitechsolution.model.Operator;
import com.lanbefen.multitechsolution.utils.ImageUrlUtils;

import java.util.ArrayList;

/**
 * One row per operator of a service type; a tap asks for the number to pay for that operator.
 */
public class OperatorRecyclerViewAdapter extends RecyclerView.Adapter<OperatorRecyclerViewAdapter.MyViewHolder> {

    private Context context;
    /**
     * Passed on unchanged to the next screen as the 'count' extra.
     */
    private String count;
    private ArrayList<Operator> operators;

    public OperatorRecyclerViewAdapter(Context context, String count, ArrayList<Operator> operators) {
        this.context = context;
        this.count = count;
        this.operators = operators;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textoperatorname;
        ImageView imgoperator;

        MyViewHolder(View view) {
            super(view);
            textoperatorname = view.findViewById(R.id.textoperatorname);
            imgoperator = view.findViewById(R.id.imgoperator);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current place in the data, which after
                    // updates can differ from the position it was bound at.
                    int position = getAdapterPosition();
                    Intent intent = new Intent(context, RechargedthdataActivity.class);
                    // The Operator goes under the key 'parcelsp', and putExtra accepts it only as
                    // a Parcelable or Serializable value.
                    intent.putExtra("parcelsp", operators.get(position));
                    intent.putExtra("count", count);
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_operator, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The logo key is the lowercased name with whitespace and hyphens removed; for example 'My
        // Op-North' becomes 'myopnorth' before it is passed to ImageUrlUtils.getOperatorLogo.
        String name = operators.get(position).getServiceProvider();
        holder.textoperatorname.setText(name);
        Glide.with(context)
                .load(ImageUrlUtils.getOperatorLogo(name.toLowerCase()
                        .replaceAll("\\s", "")
                        .replaceAll("\\-", "")))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.imgoperator);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return operators == null ? 0 : operators.size();
    }
}
