/*
 * Runs a listening quiz: one AnimBean from a JSON asset list is chosen as the answer, and a
 * horizontal list shows it among three other animals. Tapping an option shows its name and round
 * icon above the list and reveals the submit button. Submit compares the pick with the answer and
 * shows a result dialog whose listener starts a new round through resetGame. The answer's call
 * sound plays through the bound SoundService three seconds after each round starts, or when
 * anim_image is tapped. The asset list is parsed once on a background thread and kept in animList
 * for later rounds.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.npc.babydrawanim.BaseActivity;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.adapter.GuessMusicAdapter;
import com.pridatra.npc.babydrawanim.bean.AnimBean;
import com.pridatra.npc.babydrawanim.bean.AnimListBean;
import com.pridatra.npc.babydrawanim.callback.ResultCallback;
import com.pridatra.npc.babydrawanim.callback.VisibilityCallback;
import com.pridatra.npc.babydrawanim.ui.dialog.AdDialog;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.pridatra.npc.babydrawanim.util.SoundService;
import com.pridatra.npc.babydrawanim.util.SoundServiceConnection;
import com.solmelix.uitl.FileNameUtil;
import com.alvazo.npclib.www.util.LogUtil;
import com.alvazo.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class GuessMusicActivity extends BaseActivity {


    @BindView(R.id.recycle_view)
    RecyclerView mRecycleview;
    @BindView(R.id.check_view)
    ImageView checkView;
    @BindView(R.id.check_name)
    TextView checkName;
    @BindView(R.id.submit)
    View submit;
    @BindView(R.id.anim_image)
    ImageView animImage;
    /**
     * Built over optionList, which pickOptions fills in place, so the adapter and the field share
     * one list object.
     */
    GuessMusicAdapter adapter;
    /**
     * Null until the asset is parsed; once set, resetGame skips the background load.
     */
    AnimListBean animList;

    SoundServiceConnection soundConnection;
    /**
     * Spins anim_image while the call sound plays; the linear interpolator keeps the speed even.
     */
    Animation rotateAnim;
    @Override
    public void initData() {
        initBase();
    }




    /**
     * Answer of the current round; it stays null until the first asset load finishes, which is why
     * every playback path checks it first.
     */
    AnimBean correctBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guessmusic;
    }

    @Override
    public void initView() {
        // Made once here and reused by every bind in onResume and unbind in onStop.
        soundConnection = new SoundServiceConnection();

        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim.setInterpolator(lir); //旋转速度控制


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleview.setLayoutManager(linearLayoutManager);

        adapter = new GuessMusicAdapter(optionList);
        mRecycleview.setAdapter(adapter);
        // Starts the first round straight away, so the options appear as soon as the list is
        // ready.
        resetGame();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Switches the check_view hint from "pick an animal" to "press confirm".
                selectState = 1;

                // The listener's own adapter parameter hides the field, so the field is reached
                // through the outer instance.
                showQuestion(GuessMusicActivity.this.adapter.getItem(position));
            }
        });



    }

    /**
     * Set only by showQuestion; the submit button stays hidden until then, so a submit always
     * follows a pick in the current round.
     */
    AnimBean selectedBean;


    private void showQuestion(AnimBean checkBean) {
        selectedBean = checkBean;
        submit.setVisibility(View.VISIBLE);
        checkName.setText(checkBean.txt);
        // The icon path is appended to the media base URL and cropped to a circle in the check
        // view.
        Glide.with(this).load("http://media.example/" + checkBean.icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(checkView);
    }


    /**
     * The Timer fires once after 3000 ms on its own thread and hands the work to runWhenReady. The
     * callback ignores its argument and plays only when an answer exists.
     */
    private void scheduleAutoPlay() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                BaseActivity.runWhenReady("", new ResultCallback() {
                    @Override
                    public void accept(Object object) {
                        if (correctBean != null) {
                            playCallSound();
                        }
                    }
                });
            }
        }, 3000);

    }


    /**
     * 0 before a pick in this round and 1 after; only the check_view hint reads it.
     */
    int selectState = 0;
    List<AnimBean> optionList = new ArrayList<>();

    /**
     * Clears the shown pick, hides submit, empties the options, then chooses a new answer and
     * fills the list.
     */
    private void resetGame() {
        selectState = 0;

        submit.setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.zen_bg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(checkView);
        checkName.setText("");


        optionList.clear();


        // The first round loads the list off the main thread; later rounds pick from the cached
        // list at once.
        if (animList == null || animList.describe_list == null) {

            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Reads and parses the asset here so the main thread is not blocked by file
                    // I/O and JSON parsing.
                    String json = FileNameUtil.readAssetFile("json/anim_list_txt.json", GuessMusicActivity.this);
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    animList= gson.fromJson(json, AnimListBean.class);

                    BaseActivity.runWhenReady(animList, new ResultCallback() {
                        @Override
                        public void accept(Object object) {
                            AnimListBean resBean = (AnimListBean) object;
                            // An empty describe_list would make nextInt(0) throw, so the asset
                            // must hold at least one entry.
                            int maxBoundary = resBean.describe_list.size();
                            Random random = new Random();
                            // The index is in [0, size), so every entry can become the answer.
                            int index = random.nextInt(maxBoundary);
                            correctBean = resBean.describe_list.get(index);
                            fillOptions();
                            scheduleAutoPlay();
                        }
                    });

                }
            };
            thread.start();
        } else {
            int maxBoundary = animList.describe_list.size();
            Random random = new Random();
            int index = random.nextInt(maxBoundary);
            correctBean = animList.describe_list.get(index);
            fillOptions();
            scheduleAutoPlay();
        }


    }

    /**
     * With the seven-bean draw in pickOptions, the first call already leaves exactly four options,
     * so the later loop passes find the size at 4 and skip.
     */
    private void fillOptions() {

        for(int i=0;i<3;i++)
        {
            if(optionList.size()<4)
            {
                optionList=pickOptions(animList.describe_list, correctBean, optionList);
            }

        }
        adapter.K(optionList);
        adapter.notifyDataSetChanged();
    }


    // Adds three random other animals to option and inserts correctBean at a random position.
    private List<AnimBean> pickOptions(List<AnimBean> resList, AnimBean correctBean, List<AnimBean> option) {

        Random random = new Random();
        int maxBoundary = resList.size();

        Set<AnimBean> set = new HashSet<AnimBean>();
        // The loop only ends once resList holds at least seven distinct beans, and duplicates are
        // absorbed by the set.
        while (set.size() < 7) {
            set.add(resList.get(random.nextInt(maxBoundary)));//将随机生成的放到set集合中
        }
        // At most one of the seven is the answer, so six or seven others are added, and the trim
        // below always runs.
        for (AnimBean te : set) {
            if(correctBean!=te)
            {
                option.add(te);
            }
        }
        if(option.size()>FINAL_NUMBER)
        {
           // Keeps the first three others, which leaves room for the answer. For example, 6 others
           // trimmed at index 3 leave 3, and the insert below makes 4.
           trimList(option,FINAL_NUMBER-1);

        }

        // The index is in [0, size], so with three others the answer takes any of the four slots.
        int index = random.nextInt(option.size() + 1);
        LogUtil.LogError("dbg", index + "====index");
        option.add(index, correctBean);
        return option;
    }

    /**
     * Removes everything from the index onward through a subList view. Entries come from a HashSet
     * and are distinct, so removeAll takes only the tail.
     */
    private void trimList(List list, int index) {
        List tails = list.subList(index, list.size());
        list.removeAll(tails);
    }

    private static final int FINAL_NUMBER = 4;


    /**
     * Every bound view plays the sound effect before its own action runs.
     */
    @OnClick({R.id.anim_image,R.id.check_view, R.id.submit, R.id.back_view})
    public void onClick(View view) {
        SoundEffectPlayer.getInstance(GuessMusicActivity.this).playBgMusic();
        switch (view.getId()) {

            case R.id.back_view:
                finish();
                break;

            case R.id.check_view:
                if (selectState == 0) {
                    ToastShowUtil.toast(GuessMusicActivity.this, "选择下方的一种动物");
                } else {
                    ToastShowUtil.toast(GuessMusicActivity.this, "点击确定按钮");
                }
                break;
            case R.id.submit:


                // Identity comparison works because the answer object itself was inserted into the
                // options, and the adapter hands back that same object.
                if (selectedBean != null && selectedBean == correctBean) {//正确

                    showResultDialog(1);
                } else {//错误

                    showResultDialog(0);
                }

                break;
            case R.id.anim_image:
                if (correctBean != null) {
                    playCallSound();
                }

                break;

        }
    }


    /**
     * The call path is appended to the media base URL. onHide disables anim_image and starts its
     * rotation, and onShow enables it again and stops the rotation, so the image cannot restart
     * playback while it spins.
     */
    private void playCallSound() {

        if (soundConnection != null) {
            soundConnection.service.playMusic("http://media.example/" + correctBean.call, new VisibilityCallback() {
                @Override
                public void onShow() {

                    animImage.setEnabled(true);

                    clearAnim(animImage);
                }

                @Override
                public void onHide() {
                    animImage.setEnabled(false);

                    startAnim(animImage, rotateAnim);
                }
            });


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(GuessMusicActivity.this, SoundService.class);
        // Rebinds on each resume with the one connection object made in initView.
        bindService(intent, soundConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinding a connection that is not bound throws IllegalArgumentException; catching it
        // keeps onStop from crashing.
        try {
            unbindService(soundConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void clearAnim(View view) {
        view.clearAnimation();
    }

    private void startAnim(View view, Animation anim) {
        view.startAnimation(anim);
    }

    /**
     * Type 1 means a correct answer and 0 a wrong one. Clicking the dialog's listener view starts
     * a new round.
     */
    private void showResultDialog(int type) {
        AdDialog saveDialog = new AdDialog(GuessMusicActivity.this);
        saveDialog.setOnLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetGame();
            }
        });
        saveDialog.setAdType(type);
        saveDialog.show();
    }
}
