/*
 * Binds CheckMablaghModel rows into cards showing the deposit date, amount and type, slip number,
 * project, bank and cheque date. The amount is coloured by its sign, and the footer and icon by
 * approval state. The constructor stores the caller's list reference as-is, so the owner's changes
 * to that list appear after notifyDataSetChanged. Each card's two buttons pass the row's ids to
 * ConfrimCheckMablaghActivity through static GlobalSetting fields, not intent extras: approve sets
 * ConfirmMablagh true, reject sets it false and also stores the row's description.
 */
package com.torvezo.maska.pooyamaskan;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CheckMablaghAdapter extends RecyclerView.Adapter<CheckMablaghAdapter.PersonViewHolder> {
    /**
     * The empty initial list is always overwritten by the constructor's argument.
     */
    private ArrayList<CheckMablaghModel> items = new ArrayList<>();

    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView txtAmount,txtAmountType,txtBankName,txtCheckDate,txtPageNumber,txtProjectName,txtVarizDate,txtFooter;
        Button btnCancell,btnOK;
        ImageView imgState;
        /**
         * Looks up every child view once per inflated card, so binding only sets values.
         */
        public PersonViewHolder(View itemView) {
            super(itemView);
            txtCheckDate=itemView.findViewById(R.id.txtCheckDate);
            txtFooter=itemView.findViewById(R.id.txtFooter);
            txtAmount=itemView.findViewById(R.id.txtAmount);
            txtAmountType=itemView.findViewById(R.id.txtAmountType);
            txtPageNumber=itemView.findViewById(R.id.txtPageNumber);
            txtProjectName=itemView.findViewById(R.id.txtProjectName);
            txtBankName=itemView.findViewById(R.id.txtBankName);
            txtVarizDate=itemView.findViewById(R.id.txtVarizDate);
            btnOK = itemView.findViewById(R.id.btnOK);
            btnCancell = itemView.findViewById(R.id.btnCancell);
            imgState = itemView.findViewById(R.id.imgState);
        }
    }
    public CheckMablaghAdapter(ArrayList<CheckMablaghModel> items){
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    @NonNull
    @Override
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params apply.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_check_mabaleg_item, viewGroup, false);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final PersonViewHolder holder, int position) {
        final CheckMablaghModel item = items.get(position);
        holder.txtVarizDate.setText(Utils.PersionNumber(item.DateVariz+""));
        // The amount is first grouped by Utils.NumberFormat, then passed through
        // Utils.PersionNumber.
        holder.txtAmount.setText(Utils.PersionNumber(Utils.NumberFormat(item.MabFishCheck+"")));
        // Zero counts as positive: 0 and 1500 show in the success colour, -1500 in the error
        // colour, for both the amount and its type label.
        if(item.MabFishCheck>=0) {
            holder.txtAmount.setTextColor(GlobalSetting.context.getResources().getColor(R.color.success));
            holder.txtAmountType.setTextColor(GlobalSetting.context.getResources().getColor(R.color.success));
        }
        else{
            holder.txtAmount.setTextColor(GlobalSetting.context.getResources().getColor(R.color.error));
            holder.txtAmountType.setTextColor(GlobalSetting.context.getResources().getColor(R.color.error));
        }
        holder.txtAmountType.setText("("+item.TypeMab+")");
        holder.txtPageNumber.setText(Utils.PersionNumber(item.ShFishCheck+""));
        holder.txtProjectName.setText(item.NameProject+"");
        holder.txtBankName.setText(Utils.PersionNumber(item.NameBank+""));
        holder.txtCheckDate.setText(Utils.PersionNumber(item.CheckDate+""));

        // TayidShode picks both the footer colour and the state icon, so the two always agree.
        if(item.TayidShode){
            holder.txtFooter.setBackgroundColor(GlobalSetting.context.getResources().getColor(R.color.success));
            holder.imgState.setImageResource(R.drawable.icon_agree);
        }
        else{
            holder.txtFooter.setBackgroundColor(GlobalSetting.context.getResources().getColor(R.color.error));
            holder.imgState.setImageResource(R.drawable.icon_not_agree);
        }
        // Listeners are reassigned on every bind and capture this position's item, so a recycled
        // card never acts on a row it showed earlier.
        holder.btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalSetting.ConfirmMablagh=true;
                GlobalSetting.ConfirmMablaghIDCheck=item.IDCheck;
                GlobalSetting.ConfirmMablaghIDMab=item.IDMab;
                GlobalSetting.ConfirmMablaghIDTypeMab=item.IDTypeMab;
                // Starts from GlobalSetting.CurrentActivity rather than the card's context, so
                // that field must hold a live activity when the button is tapped.
                Intent intent = new Intent(GlobalSetting.CurrentActivity, ConfrimCheckMablaghActivity.class);
                GlobalSetting.CurrentActivity.startActivity(intent);
            }
        });
        holder.btnCancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalSetting.ConfirmMablagh=false;
                GlobalSetting.ConfirmMablaghIDCheck=item.IDCheck;
                GlobalSetting.ConfirmMablaghIDMab=item.IDMab;
                GlobalSetting.ConfirmMablaghIDTypeMab=item.IDTypeMab;
                // Only the reject path stores a description; approve leaves whatever
                // ConfirmMablaghDesc held before.
                GlobalSetting.ConfirmMablaghDesc=item.Sharh+"";
                Intent intent = new Intent(GlobalSetting.CurrentActivity, ConfrimCheckMablaghActivity.class);
                GlobalSetting.CurrentActivity.startActivity(intent);
            }
        });
    }
}
