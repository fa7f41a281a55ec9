/*
 * Result screen after a clean: it reads the count from the "Count" extra, shows one message for
 * zero and another with the count, and plays two animations. Both the close icon and the done text
 * close it.
 */
package com.auto.cleaner.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.interfaces.Complete;

public class DoneActivity extends BaseActivity {

    @BindView(R.id.ivDone)
    ImageView ivDone;
    @BindView(R.id.tvDone)
    AppCompatTextView tvDone;
    @BindView(R.id.tvAppCount)
    AppCompatTextView tvAppCount;
    @BindView(R.id.tvAppClear)
    AppCompatTextView tvAppClear;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    /**
     * Stays 0 when the intent lacks "Count", which selects the nothing-to-clean message.
     */
    int listsize = 0;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_done;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getBundle();

        // This code point is above 0xFFFF, so getEmojiByUnicode returns a two-char surrogate pair.
        int happy = 0x1F60A;
        Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.flip_left_in);
        if (listsize == 0) {
            tvAppClear.setText(" You have just optimized, No Cache Files available! , No Background Service Available" + getEmojiByUnicode(happy) + " !\n");
        } else
            tvAppClear.setText(listsize + " Cache File Deleted , All background service killed" + getEmojiByUnicode(happy) + " !");
        // clearAnimation before startAnimation drops any animation already set on the view, so
        // each animation starts from its beginning.
        ivDone.clearAnimation();
        ivDone.startAnimation(topAnim);
        tvAppClear.clearAnimation();
        tvAppClear.startAnimation(bottomAnim);


    }

    private void getBundle() {

        Intent intent = getIntent();
        // hasExtra guards the read, and getIntExtra would return 0 anyway when the extra is
        // missing.
        if (intent.hasExtra("Count")) {
            listsize = intent.getIntExtra("Count", 0);
        }
    }

    @OnClick({R.id.ivClose, R.id.tvDone})
    public void onViewClicked(View view) {
        // Both ids act the same. With "isAppstart" present, whatever its value, only this screen
        // closes; otherwise finishAffinity also closes the activities below it in the task that
        // share its affinity.
        switch (view.getId()) {
            case R.id.ivClose:
                if (getIntent().hasExtra("isAppstart")) {
                    finish();
                } else
                    finishAffinity();
                break;
            case R.id.tvDone:
                if (getIntent().hasExtra("isAppstart")) {
                    finish();
                } else
                    finishAffinity();
                break;
        }
    }

//Convert Unicode to Emoji
    public String getEmojiByUnicode(int unicode){
        // Character.toChars returns one char for values up to 0xFFFF and two for higher ones; an
        // invalid code point throws IllegalArgumentException.
        return new String(Character.toChars(unicode));
    }
}
