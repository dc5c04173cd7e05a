/*
 * Sends the feedback text as an email. Empty text only shows a short toast. Otherwise it opens a
 * chooser for a message/rfc822 send intent with a fixed recipient and subject, then branches on
 * slidingMenu.g() as the menu button does.
 */
package cn.edu.cyrelor.ccst.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

// 吐槽发送监听
final class FeedbackPublishClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        String msg = feedbackFragment.contentEdit.getText().toString();
        // Only an exactly empty string is refused; text made only of spaces passes and is sent.
        if ("".equals(msg)) {
            Toast.makeText(this.feedbackFragment.getActivity(),
                    "反馈信息不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            final String[] tos = { "feedback@mail.example" };
            // With this MIME type, the chooser lists only apps registered for message/rfc822.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "用户反馈-Android客户端");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
            // startActivity returns at once, so the branch below runs while the chooser is still
            // on screen.
            feedbackFragment.startActivity(Intent.createChooser(emailIntent,
                    "Sending mail..."));
            if (feedbackFragment.slidingMenu.g()) {
                ((com.jeremyfeinstein.slidingmenu.lib.a.c) feedbackFragment.getActivity()).b();
            } else {
                ((com.jeremyfeinstein.slidingmenu.lib.a.c) feedbackFragment.getActivity()).c();
            }
        }
    }

    FeedbackPublishClickListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    private FeedbackFragment feedbackFragment;
}
