/*
 * Binds a list of ProjectModel rows to a RecyclerView, each row showing the project name passed
 * through Utils.PersionNumber. Tapping a row sets GlobalSetting.VariziPage back to 1 and starts
 * VariziActivity with the project id under the "PId" extra. The adapter keeps the list reference
 * it is given, so the activity creates a new adapter when it wants to show new data.
 */
package com.torvezo.maska.pooyamaskan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ListProjectAdapter extends RecyclerView.Adapter<ListProjectAdapter.ListProjectViewHolder> {


    /**
     * The empty list set here is replaced by the constructor argument, so a null argument would
     * make getItemCount throw.
     */
    private ArrayList<ProjectModel> projects=new ArrayList<>();
    private ListProjectActivity activity;
    public ListProjectAdapter(ArrayList<ProjectModel> projects,ListProjectActivity activity) {
        this.projects = projects;
        this.activity=activity;
    }


    @Override
    public ListProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_project_item, parent, false);
        return new ListProjectViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ListProjectViewHolder holder, int position) {
        // Declared final so the click listener can capture this row's project, not whichever item
        // the holder shows later.
        final ProjectModel item=projects.get(position);
        holder.tvName.setText(Utils.PersionNumber(item.getName()));
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("TAG","Start Click");
                // Resets the shared page counter before the new screen starts, so VariziActivity
                // begins from page 1 for every project.
                GlobalSetting.VariziPage=1;
                Intent intent=new Intent(activity,VariziActivity.class);
                Bundle b=new Bundle();
                b.putInt("PId",item.getId());
                intent.putExtras(b);
                activity.startActivity(intent);
                Log.i("TAG","End Click"+item.getId());

            }
        });
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }
    /**
     * Looks up the name text and the clickable root once per inflated row, so binding a recycled
     * row needs no further findViewById calls.
     */
    public static class ListProjectViewHolder extends RecyclerView.ViewHolder{

        TextView tvName;
        LinearLayout layoutRoot;

        public ListProjectViewHolder(View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.tvName);
            layoutRoot=itemView.findViewById(R.id.layoutRoot);
        }
    }
}
