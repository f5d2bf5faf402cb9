/*
 * Binds JcAudio entries to recycler rows that show a title and a progress bar, and passes each tap
 * to one listener as an adapter position. Progress lives on one row at a time. updateProgress
 * records the entry's position and fraction, then rebinds that row and the previous one.
 * onBindViewHolder then draws the fraction on that row and zero on every other row.
 */
package com.zennedor.heall.maa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.jean.jcplayer.model.JcAudio;

import java.util.List;

/**
 * The grid of clips: one row per playlist entry, with its title and the progress of the clip that
 * plays.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<JcAudio> playlist;

    private Context context;

    /**
     * Must be set before any row can be tapped, since each row's click handler calls it directly.
     */
    private OnItemClickListener listener;

    // The only row that shows progress, or -1 before any progress was reported.
    private int progressPosition = -1;

    private float progress;

    public AudioAdapter(List<JcAudio> playlist, Context context) {
        this.playlist = playlist;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows progress (0 to 1) on the row of jcAudio and clears the row that showed it before.
     */
    public void updateProgress(JcAudio jcAudio, float progress) {
        // Example: row 1 shows progress and a report comes for row 3. Previous 1 differs from 3,
        // so row 1 rebinds to 0 and row 3 to the new value. Further reports for row 3 rebind row 3
        // alone.
        int position = playlist.indexOf(jcAudio);
        int previous = progressPosition;
        progressPosition = position;
        this.progress = progress;
        if (previous != position && previous != -1) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        holder.title.setText(playlist.get(position).getTitle());
        // The fraction is scaled to the bar's maximum and rounded, so 0.2 on a bar of 100 gives
        // 20. Other rows get 0 explicitly because reused holders would otherwise keep an old
        // value.
        holder.progressBar.setProgress(position == progressPosition ? Math.round(progress * holder.progressBar.getMax()) : 0);
    }

    @Override
    public int getItemCount() {
        return playlist.size();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        ProgressBar progressBar;

        AudioViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            progressBar = itemView.findViewById(R.id.progress);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
