/*
 * Binds StateProjectModel rows to list items inflated from adapter_state_project_item. The list
 * passed in is kept by reference and not copied, so later changes the caller makes to it show up
 * after a notify call. onCreateViewHolder inflates a row, and its holder looks up seven text views
 * once. onBindViewHolder then fills those views from the row at the given position.
 */
package com.torvezo.maska.pooyamaskan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class StateProjectAdapter  extends RecyclerView.Adapter<StateProjectAdapter.PersonViewHolder>{
    private ArrayList<StateProjectModel> items = new ArrayList<>();

    public StateProjectAdapter(ArrayList<StateProjectModel> items) {
        // Replaces the initial empty list with the caller's own object.
        this.items = items;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_state_project_item, parent, false);
        return new PersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, final int position) {
        StateProjectModel item = items.get(position);

        // Each value is joined with an empty string before Utils.PersionNumber runs: a null String
        // field becomes the text "null", and a long becomes its decimal text.
        holder.txtCalculate.setText(Utils.PersionNumber(item.DateMohasebeh + ""));
        // SumVarizi goes through Utils.NumberFormat first; for example, the long 1500 is handed
        // over as the string "1500".
        holder.txtSumVariziProject.setText(Utils.PersionNumber(Utils.NumberFormat(item.SumVarizi + "")));
        holder.txtScoreVarizi.setText(Utils.PersionNumber(item.ScoreVarizi + ""));
        holder.txtRatingInProject.setText(Utils.PersionNumber(item.Rotbeh + ""));
        holder.txtProjectName.setText(Utils.PersionNumber(item.NameProject + ""));
        holder.txtSumScore.setText(Utils.PersionNumber(item.SumScore + ""));
        holder.txtScoreParametr.setText(Utils.PersionNumber(item.ScoreParameters + ""));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Adds nothing beyond the superclass behavior.
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView txtCalculate;
        TextView txtSumVariziProject;
        TextView txtScoreVarizi;
        TextView txtRatingInProject;
        TextView txtProjectName;
        TextView txtSumScore;
        TextView txtScoreParametr;

        public PersonViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and then reused on every bind of that
            // holder.
            txtCalculate = itemView.findViewById(R.id.txtCalculate);
            txtSumVariziProject = itemView.findViewById(R.id.txtSumVariziProject);
            txtScoreVarizi = itemView.findViewById(R.id.txtScoreVarizi);
            txtRatingInProject = itemView.findViewById(R.id.txtRatingInProject);
            txtProjectName = itemView.findViewById(R.id.txtProjectName);
            txtSumScore = itemView.findViewById(R.id.txtSumScore);
            txtScoreParametr = itemView.findViewById(R.id.txtScoreParametr);



        }

    }
}
