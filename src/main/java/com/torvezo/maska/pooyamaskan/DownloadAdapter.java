/*
 * Fills list rows for downloads, each with a send date, a description and a download button.
 * getView inflates a row only when no recycled view is passed in, and caches the row's child views
 * in a ViewHolder stored as the view's tag. fill then rebinds texts, fonts and the button for the
 * current item. The adapter's context and its inflater both come from GlobalSetting, so those must
 * be set before rows are built.
 */
package com.torvezo.maska.pooyamaskan;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class DownloadAdapter extends ArrayAdapter<DownloadModel> {
    public DownloadAdapter(ArrayList<DownloadModel> data) {
        super(GlobalSetting.context, R.layout.adapter_download, data);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DownloadModel item = getItem(position);
        ViewHolder viewHolder; // view lookup cache stored in tag

        // Recycled rows reuse their tagged holder, which skips inflation and the findViewById
        // lookups.
        if (convertView == null)
        {
            convertView = GlobalSetting.inflater.inflate(R.layout.adapter_download, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.fill(this, item, position);
        return convertView;
    }

    public static class ViewHolder  {
        TextView txtLabelSendDate;
        TextView txtLabelDesc;
        TextView txtSendDate;
        TextView txtDesc;
        Button btnDownload;

        public ViewHolder(View v) {
            this.txtLabelSendDate = v.findViewById(R.id.txtLabelSendDate);
            this.txtLabelDesc = v.findViewById(R.id.txtLabelDesc);
            this.txtSendDate = v.findViewById(R.id.txtSendDate);
            this.txtDesc = v.findViewById(R.id.txtDesc);
            this.btnDownload = v.findViewById(R.id.btnDownload);

        }

        public void fill (final ArrayAdapter<DownloadModel> adapter, final DownloadModel item,final int position)
        {
            this.txtSendDate.setText(item.DateErsal+"");
            this.txtDesc.setText(item.Comments+"");

            txtSendDate.setTypeface(Utils.sanceFont());
            txtDesc.setTypeface(Utils.sanceFont());
            txtLabelSendDate.setTypeface(Utils.sanceFont());
            txtLabelDesc.setTypeface(Utils.sanceFont());
            // Rebound on every fill, so a recycled row's button opens the link of the item now in
            // that row rather than the one it first showed.
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens DownloadLink with ACTION_VIEW, started from
                    // GlobalSetting.CurrentActivity rather than from the adapter's context.
                    GlobalSetting.CurrentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.DownloadLink)));
                }
            });



        }


    }
}
