/*
 * Binds a list of ProjectInfo records to rows of the list_item_resources layout, showing each
 * record's name, content and upload time. Each row shows either a download button or an open
 * button, depending on the record's state. refresh swaps in a new list and redraws. Rows are
 * reused through a ViewHolder kept in each view's tag. onClick passes clicks to the Callback given
 * to the constructor.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.ProjectInfo;

import java.util.List;

public class TestDownLoadAdapter extends BaseAdapter implements
        View.OnClickListener {

    /**
     * Backing list for getCount, getItem and getView. refresh replaces it as a whole; the
     * reference is held, not copied.
     */
    private List<ProjectInfo> data;
    /**
     * Set in getView only when a new row has to be inflated.
     */
    private LayoutInflater mInflater;
    private Context context;
    private Callback callback;


    public TestDownLoadAdapter(Context context, List<ProjectInfo> data , ListView listview, Callback callback) {
        super();
        this.context = context;
        this.data = data;
        this.callback=callback;
    }

    /**
     * Swaps the list reference, then notifyDataSetChanged makes the ListView ask again for the
     * count and the rows.
     */
    public void refresh(List<ProjectInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow index and change when refresh reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        ProjectInfo item = data.get(position);
        // Only a null convertView is inflated and searched for child views. A recycled view gets
        // back the holder stored in its tag at setTag below.
        if (null == convertView) {
            holder = new ViewHolder();
            mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.list_item_resources, null);
            holder.resouceName = convertView.findViewById(R.id.tv_title);
            holder.resouceContent = convertView.findViewById(R.id.tv_memory);
            holder.resouceTime = convertView.findViewById(R.id.tv_time);
            holder.startDownload = convertView.findViewById(R.id.ib_download);
            holder.pauseDownload = convertView.findViewById(R.id.btn_pause);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.resouceName.setText(item.getProjectName());
        holder.resouceContent.setText(item.getProjectContent());
        holder.resouceTime.setText(item.getProjectUploadTime());
        // State 1 shows the open button labelled "打开" and hides the download button. Any other
        // state shows the download button labelled "下载". Both branches set both visibilities,
        // because a recycled row keeps whatever the previous item left.
        if(item.getState() == 1){
            holder.pauseDownload.setVisibility(View.VISIBLE);
            holder.startDownload.setVisibility(View.GONE);
            holder.pauseDownload.setText("打开");
        }else{
            holder.startDownload.setText("下载");
            holder.pauseDownload.setVisibility(View.GONE);
            holder.startDownload.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked View unchanged, so the Callback must tell the source apart from the
        // view itself.
        callback.onclick(v);
    }

    /**
     * Caches the child view lookups for one row so recycling skips findViewById.
     */
    private class ViewHolder {
        public TextView resouceName;
        public TextView resouceTime;
        public TextView resouceContent;
        public TextView startDownload;
        public TextView pauseDownload;
        public TextView download;

    }
    public interface Callback{
        public void onclick(View view);
    }
}
