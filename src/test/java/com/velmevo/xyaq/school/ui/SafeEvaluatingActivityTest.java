/*
 * Drives the older evaluation screens: the home screen's right and wrong counts, the
 * random-practice and paper-list entries, and an exam with two answered questions submitted
 * through a confirm dialog. It also checks the result screen and the monthly contest gate. The
 * contest entry first asks the backend whether this account has already taken part. A success
 * starts the exam with isSubmit set to 1, while a later answer with status 0 shows a dialog and
 * starts nothing. Helpers from the safety-evaluation and patrol tests pick answer pages and read
 * the sent fields.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The old evaluation: my right/wrong stats, the exam list, an exam, its result; the monthly contest. */
@RunWith(RobolectricTestRunner.class)
public class SafeEvaluatingActivityTest {

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void statsExamListExamAndResult() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            // 全部应用 → 安全评价 opens this screen (no extras) unless is_new_evaluation is 1
            SafeEvaluatingActivity home = Robolectric.buildActivity(SafeEvaluatingActivity.class).setup().get();
            // The counts come from the qualitytest/index request, which is sent with the signed-in
            // student id.
            assertTrue(Backend.await(() -> "36".equals(text(home.getWindow().getDecorView(), R.id.safe_right))));
            assertEquals("4", text(home.getWindow().getDecorView(), R.id.safe_error));
            assertEquals("1001", SafetyPatrolActivityTest.field(backend, "/index.php/Api/qualitytest/index", "student_id"));

            // 随机练习 opens the exam over all papers
            home.findViewById(R.id.safe_ll1).performClick();
            // The default of -1 makes a missing type extra fail instead of passing as 0.
            assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("type", -1));

            // the paper list, paper 2
            home.findViewById(R.id.safe_rl2).performClick();
            ExaminationsActivity exams = Robolectric.buildActivity(ExaminationsActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            ListView papers = exams.findViewById(R.id.examinations_list);
            // Three papers; index 1 is the second paper, and clicking position 1 passes its type 2
            // in the intent.
            assertTrue(Backend.await(() -> papers.getAdapter() != null && papers.getAdapter().getCount() == 3));
            assertEquals("安全评测2号考卷", text(papers.getAdapter().getView(1, null, papers), R.id.test_tv));
            papers.performItemClick(null, 1, 1);
            Intent paper = shadowOf(exams).getNextStartedActivity();
            assertEquals(2, paper.getIntExtra("type", 0));

            // answer the first right and the second wrong, submit through the confirm dialog
            ExaminationActivity exam = Robolectric.buildActivity(ExaminationActivity.class, paper).setup().get();
            ViewPager pager = exam.findViewById(R.id.examination_pager);
            // page finds the pager page by its question text, and choose taps the option at the
            // given index on that page.
            SafetyEvaluationActivityTest.choose(SafetyEvaluationActivityTest.page(pager, "教室内"), 0);
            SafetyEvaluationActivityTest.choose(SafetyEvaluationActivityTest.page(pager, "上下楼梯"), 1);
            assertEquals("2", MeSteps.query(backend, "/index.php/Api/Exercises/index.html", "Type"));
            exam.findViewById(R.id.sub_test).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("确定要交卷吗?", text(confirm.getWindow().getDecorView(), R.id.txt_title));
            confirm.getWindow().findViewById(R.id.txt_sure).performClick();
            // Waiting on the right field shows the submission reached the backend, and the error
            // and type fields are then checked on the same logged request.
            assertTrue(Backend.await(() -> "11".equals(SafetyPatrolActivityTest.field(backend, "/index.php/Api/qualitytest/index", "right"))));
            assertEquals("12", SafetyPatrolActivityTest.field(backend, "/index.php/Api/qualitytest/index", "error"));
            assertEquals("0", SafetyPatrolActivityTest.field(backend, "/index.php/Api/qualitytest/index", "type"));
            Intent result = shadowOf(exam).getNextStartedActivity();
            TestResultActivity done = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
            // The result screen shows a score of 5 and begins its summary with one right and one
            // wrong.
            assertEquals("5", text(done.getWindow().getDecorView(), R.id.tv_number));
            assertTrue(text(done.getWindow().getDecorView(), R.id.result_tv).startsWith("做对1题 做错1题"));
        }
    }

    @Test
    public void monthlyContestOpensOnceAMonth() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            SafeEvaluatingActivity home = Robolectric.buildActivity(SafeEvaluatingActivity.class).setup().get();
            home.findViewById(R.id.safe_rl1).performClick();
            // The exam starts only after the isSubmit check answers, so the wait is for a started
            // activity to appear.
            assertTrue(Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null));
            Intent contest = shadowOf(home).getNextStartedActivity();
            assertEquals(ExaminationActivity.class.getName(), contest.getComponent().getClassName());
            assertEquals(1, contest.getIntExtra("isSubmit", 0));
            assertEquals("88", SafetyPatrolActivityTest.field(backend, "/Api/Exercises/isSubmit", "account_id"));

            // Replacing the answer with status 0 stands for an account that has already taken part
            // this month.
            backend.answer("/api/Exercises/isSubmit", "{\"status\":0,\"msg\":\"已参与\"}");
            home.findViewById(R.id.safe_rl1).performClick();
            assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            assertTrue(Backend.await(() -> SafetyEvaluationActivityTest.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    "您本月已经参与过知识竞赛了，请勿重复参与！")));
            // getNextStartedActivity already consumed the first intent above, so null here means
            // the second tap started nothing.
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        }
    }
}
