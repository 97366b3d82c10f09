package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sydalor.activity.ExamActivity;
import com.sydalor.global.SydalorApp;

/** The tab 智能组卷: a paper drawn from the current subject's questions. */
public class SmartPaperFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(getActivity());
        button.setText("开始智能组卷");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject is read at click time, so the newest choice is always used.
                ExamActivity.start(getActivity(), 3, SydalorApp.getInstance().getSubjectId());
            }
        });
        return button;
    }

    /** Nothing to reload: the paper is drawn for the subject chosen when the button is clicked. */
    public void onSubjectChanged() {
    }
}
