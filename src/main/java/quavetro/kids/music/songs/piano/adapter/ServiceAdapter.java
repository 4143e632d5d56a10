/*
 * Displays a list of ServiceModel.Datum entries as rows inflated from item_download, each showing
 * the entry's appName as text and its appIcon loaded through Glide. Tapping a row's img_download
 * view opens the entry's appLink with an ACTION_VIEW intent when Utils.userOnlineOrNot reports a
 * connection, and otherwise shows a short toast. The list given to the constructor is kept by
 * reference, so its current size is what getItemCount reports.
 */
package quavetro.kids.music.songs.piano.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import quavetro.kids.music.songs.piano.R;
import quavetro.kids.music.songs.piano.Utils;
import quavetro.kids.music.songs.piano.model.ServiceModel;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyViewHolder> {

    Context context;
    LayoutInflater inflater;
    View view;
    ArrayList<ServiceModel.Datum> service_list;
    int count = 0;

    public ServiceAdapter(Context context, ArrayList<ServiceModel.Datum> service_list) {
        this.context = context;
        this.service_list = service_list;
        // The inflater is fetched once from the constructor's context and reused by
        // onCreateViewHolder for every row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout parameters.
        view = inflater.inflate(R.layout.item_download, parent, false);
        return new ServiceAdapter.MyViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.txt_app_name.setText(service_list.get(position).appName);
        // Glide loads the icon asynchronously; when a recycled holder is rebound, the new request
        // replaces the old one on img_thumb.
        Glide.with(context).load(service_list.get(position).appIcon).into(holder.img_thumb);

        holder.img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.userOnlineOrNot(context)) {
                    Uri uri = Uri.parse(service_list.get(position).appLink);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // setFlags replaces any flags already on the intent with this pair.
                    goToMarket.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(goToMarket);
                } else {
                    Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
            // An empty list shows no rows.
            return service_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_thumb;
        TextView txt_app_name,img_download;
        RelativeLayout relative_layout;

        /**
         * View lookups run once per inflated row, so binding only sets values on the cached views.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_download = itemView.findViewById(R.id.img_download);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            txt_app_name = itemView.findViewById(R.id.txt_app_name);
            relative_layout = itemView.findViewById(R.id.relative_layout);
        }
    }

}
