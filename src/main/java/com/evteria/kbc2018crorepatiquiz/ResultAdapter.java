/*
 * Binds Fastest Finger First submissions to RecyclerView rows. onCreateViewHolder inflates
 * row_result, and RowHolder looks up the row's four text views once. onBindViewHolder then fills a
 * recycled holder from the submission at that position and picks the row's background by comparing
 * its answer with the round's correct order.
 */
package com.evteria.kbc2018crorepatiquiz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evteria.kbc2018crorepatiquiz.model.Submission;

import java.util.List;

/**
 * The Fastest Finger First ranking: one row per submission in list order, with its rank, name,
 * answer and time. Rows whose answer is the correct order are green, the others red.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.RowHolder> {

    private final Context context;
    private final List<Submission> submissions;
    private final String correctAnswer;

    /**
     * The list is read by index on every bind, and its size is the row count. The caller must
     * therefore sort it before handing it over and must notify the adapter of any later change.
     */
    public ResultAdapter(Context context, List<Submission> submissions, String correctAnswer) {
        this.context = context;
        this.submissions = submissions;
        this.correctAnswer = correctAnswer;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Submission submission = submissions.get(position);
        // Rank comes only from the position, so position 0 shows "1".
        holder.rank.setText(String.valueOf(position + 1));
        holder.name.setText(submission.name);
        holder.answer.setText(submission.answer);
        // The float is joined as Java prints it, so a time of 3.0f shows "3.0sec".
        holder.time.setText(submission.time + "sec");
        // The match is exact string equality, so an answer that differs in case or spacing counts
        // as wrong.
        holder.itemView.setBackgroundResource(submission.answer.equals(correctAnswer)
                ? android.R.color.holo_green_dark : android.R.color.holo_red_dark);
    }

    @Override
    public int getItemCount() {
        return submissions.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView rank, name, answer, time;

        RowHolder(View row) {
            super(row);
            rank = row.findViewById(R.id.tvRank);
            name = row.findViewById(R.id.tvResultName);
            answer = row.findViewById(R.id.tvResultAnswer);
            time = row.findViewById(R.id.tvResultTime);
        }
    }
}
