/*
 * Fills a RecyclerView from a list of ServiceModel.Datum entries using the item_download_top6 row
 * layout, setting each row's appName text and loading its appIcon with Glide. A tap on
 * img_download launches an ACTION_VIEW intent on the entry's appLink if Utils.userOnlineOrNot
 * returns true, and shows a short toast when it returns false. Rows come straight from the list
 * passed to the constructor, which the adapter keeps rather than copying.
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

public class ServiceTop6Adapter extends RecyclerView.Adapter<ServiceTop6Adapter.MyViewHolder> {

    Context context;
    LayoutInflater inflater;
    View view;
    ArrayList<ServiceModel.Datum> service_list;
    int count = 0;

    public ServiceTop6Adapter(Context context, ArrayList<ServiceModel.Datum> service_list) {
        this.context = context;
        this.service_list = service_list;
        // Obtained once here, the inflater serves every onCreateViewHolder call, so the context
        // passed in must be non-null.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching to RecyclerView while still using
        // parent's layout parameters.
        view = inflater.inflate(R.layout.item_download_top6, parent, false);
        return new ServiceTop6Adapter.MyViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.txt_app_name.setText(service_list.get(position).appName);
        Glide.with(context).load(service_list.get(position).appIcon).into(holder.img_thumb);

        holder.img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a connection no activity starts; the toast is the only effect of the
                // tap.
                if (Utils.userOnlineOrNot(context)) {
                    Uri uri = Uri.parse(service_list.get(position).appLink);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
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
            // Every entry in the list becomes a row; the adapter itself applies no limit on how
            // many.
            return service_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_thumb;
        TextView txt_app_name,img_download;
        RelativeLayout relative_layout;

        /**
         * Each inflated row is searched for its views once here, and onBindViewHolder reuses these
         * references.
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
