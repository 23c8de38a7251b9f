/*
 * Expandable list of FAQ entries: each group is a question from the faqQues string array and has
 * exactly one child, the answer at the same index in faqAns. Both arrays are reloaded from
 * resources on every call, and the context must be an Activity because row views are inflated
 * through its layout inflater. Rows reuse convertView when one is passed in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norvero.android.surveyor.R;

public class FaqListAdapter extends BaseExpandableListAdapter {

    private Context context;

    public FaqListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public String getGroup(int group) {
        String[] faqQues = context.getResources().getStringArray(R.array.faqQues);
        return faqQues[group];
    }

    @Override
    public String getChild(int group, int child) {
        String[] faqAns = context.getResources().getStringArray(R.array.faqAns);
        // Indexes by group only; child is always 0 since each group has one child, so faqAns must
        // be at least as long as faqQues.
        return faqAns[group];
    }

    @Override
    public long getChildId(int group, int child) {
        // Example: group 3, child 0 gives 3000; ids stay distinct as long as child is below 1000.
        return group*1000+child;
    }

    @Override
    public View getChildView(int group, int child, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.faq_answer, null);
        }

        TextView text = (TextView)convertView.findViewById(R.id.text);
        text.setText(getChild(group, child));
        return convertView;
    }

    @Override
    public int getChildrenCount(int group) {
        return 1;
    }

    @Override
    public int getGroupCount() {
        String[] faqQues = context.getResources().getStringArray(R.array.faqQues);
        return faqQues.length;
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.list_group, null);
        }

        TextView text=(TextView)convertView.findViewById(R.id.text);
        text.setText(getGroup(group));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        // Answers are display-only and cannot be selected.
        return false;
    }

}
