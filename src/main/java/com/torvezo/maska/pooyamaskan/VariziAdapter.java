/*
 * Binds VariziModel rows to the adapter_varizi_item layout for a RecyclerView. Each bind recolours
 * the footer and project name according to GlobalSetting.VariziPage, colours the amount by its
 * sign, and passes most text through Utils.PersionNumber so that digits show in Persian.
 */
package com.torvezo.maska.pooyamaskan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class VariziAdapter extends RecyclerView.Adapter<VariziAdapter.PersonViewHolder> {
    /**
     * The constructor replaces this initial value; the list passed in is kept by reference, so
     * later changes to it show after notifyDataSetChanged.
     */
    private ArrayList<VariziModel> items = new ArrayList<>();

    public VariziAdapter(ArrayList<VariziModel> items) {
        this.items = items;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_varizi_item, parent, false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        // Colours are set in both branches on every bind because holders are recycled and would
        // otherwise keep the previous row's colours.
        final VariziModel item = items.get(position);
        if (GlobalSetting.VariziPage == 1) {
            holder.txtFooter.setBackgroundColor(GlobalSetting.context.getResources().getColor(R.color.red));
            holder.txtProjectName.setTextColor(GlobalSetting.context.getResources().getColor(R.color.red));
        } else {
            holder.txtFooter.setBackgroundColor(GlobalSetting.context.getResources().getColor(R.color.blue));
            holder.txtProjectName.setTextColor(GlobalSetting.context.getResources().getColor(R.color.blue));
        }
        // String concatenation turns a null field into the text null instead of throwing.
        holder.txtVarizDate.setText(Utils.PersionNumber(""+item.DateVariz));
        // The amount is grouped first and its digits are converted afterwards, so -1500 shows as
        // "-۱,۵۰۰".
        holder.txtAmount.setText(Utils.PersionNumber(Utils.NumberFormat(""+item.MabFishCheck)));
        // Zero is grouped with positive amounts and gets the success colour.
        if(item.MabFishCheck >= 0){
            holder.txtAmount.setTextColor(GlobalSetting.context.getResources().getColor(R.color.success));
            holder.txtAmountType.setTextColor(GlobalSetting.context.getResources().getColor(R.color.success));
        }else{
            holder.txtAmount.setTextColor(GlobalSetting.context.getResources().getColor(R.color.error));
            holder.txtAmountType.setTextColor(GlobalSetting.context.getResources().getColor(R.color.error));
        }
        holder.txtAmountType.setText("("+item.TypeMab+")");
        holder.txtPageNumber.setText(Utils.PersionNumber(""+item.ShFishCheck));
        holder.txtProjectName.setText(""+item.NameProject);
        // The day count is followed by a fixed Persian word.
        holder.txtVarizTime.setText(Utils.PersionNumber(""+item.ModdateVariz)+" روز");
        holder.txtScore.setText(Utils.PersionNumber(""+item.Score));
        // The bank name also goes through digit conversion, so any Latin digits in it are changed
        // too.
        holder.txtBankName.setText(Utils.PersionNumber(""+item.NameBank));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Finds each child view once when the holder is created, so binding does no view lookups.
     */
    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView txtVarizDate;
        TextView txtFooter;
        TextView txtAmount;
        TextView txtAmountType;
        TextView txtPageNumber;
        TextView txtProjectName;
        TextView txtVarizTime;
        TextView txtScore;
        TextView txtBankName;

        public PersonViewHolder(View itemView) {
            super(itemView);
            txtVarizDate = itemView.findViewById(R.id.txtVarizDate);
            txtFooter = itemView.findViewById(R.id.txtFooter);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtAmountType = itemView.findViewById(R.id.txtAmountType);
            txtPageNumber = itemView.findViewById(R.id.txtPageNumber);
            txtProjectName = itemView.findViewById(R.id.txtProjectName);
            txtVarizTime = itemView.findViewById(R.id.txtVarizTime);
            txtScore = itemView.findViewById(R.id.txtScore);
            txtBankName = itemView.findViewById(R.id.txtBankName);

        }
    }
}
