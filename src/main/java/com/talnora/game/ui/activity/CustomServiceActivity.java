/*
 * Runs a customer-service screen where a signed-in user files a question. The user picks a
 * question type, then a game, a server and a role in that order, fills in a title, a body and an
 * email, and submits. On create it reads the uid, game code, server code and role id handed over
 * from the game, then chains three tasks: the game list, then the server list for that game, then
 * the role list for that uid, game and server. Each task is started from the previous one's
 * success callback and preselects the entry whose code matches the handed-over value. Picking a
 * game or a server in a dialog starts the task for the next list and resets the labels below it.
 * The submit button checks every choice and sends a type-6 request, and its answer comes back
 * through requstFromService.
 */
package com.talnora.game.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.EfunPlatformMainActivity;
import com.talnora.game.bean.GameInfoBean;
import com.talnora.game.bean.GameRoleInfoBean;
import com.talnora.game.bean.GameServiceInfoBean;
import com.talnora.game.http.IPlatController;
import com.talnora.game.http.request.Request;
import com.talnora.game.http.request.bean.ReqCsBean;
import com.talnora.game.http.response.bean.RespCsBean;
import com.talnora.game.http.task.IPlatCustomGameRoleTypeTask;
import com.talnora.game.http.task.IPlatCustomServiceGameTypeTask;
import com.talnora.game.http.task.IPlatCustomServiceServiceTypeTask;
import com.talnora.game.ui.widget.CustomLoadingView;
import com.talnora.game.ui.widget.base.BaseChoiceItemView;
import com.talnora.game.ui.widget.base.BaseEditTextView;
import com.talnora.game.ui.widget.base.BaseMultiButtonView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.utils.EfunPlayAreasChoiceUtils;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;
import com.talnora.game.utils.LoginInfoSaveUtil;

import java.util.ArrayList;

/**
 * 平台内部功能页面
 * 客服中心
 */
public class CustomServiceActivity extends BaseActivity {
    /**
     * Created anew on every submit, together with a new controller.
     */
    private Request mRequest;
    /**
     * Set only by the submit button; requstFromService reads the response from it, so that
     * callback depends on a submit having run first.
     */
    private IPlatController controller;
    private CustomLoadingView mLoadingView;
    private EfunPlatformMainActivity mainActivity;

    private TextView roleQsTV;
    private TextView gameTypeTV;
    private TextView serviceTypeTV;
    private TextView loginQSTV;
    private ImageView starIV_1;
    private ImageView starIV_2;
    private ImageView starIV_3;
    private TextView titleTV_1;
    private TextView titleTV_2;
    private TextView titleTV_3;
    /**
     * Buttons of the bottom bar: index 0 is submit, and index 1 is hidden in onCreateView.
     */
    private View[] buttons;
    private EditText titleET;
    private EditText adviceET;
    private EditText emailET;
    /**
     * The three indexes point into gameInfoBeanslist, gameServiceInfoBeanslist and
     * gameRoleInfoBeanslist, and submit reads them only while the matching list is non-null; if
     * preselection finds no matching code, the index keeps its earlier value, 0 at start.
     */
    private int currentIndex = 0;//记录游戏选择后对应的游戏下标
    private int ServiceCurrentIndex = 0;//记录服务器选择后中对应的服务器下标
    private int gameRoleCurrentIndex = 0;//记录角色选择后对应的角色下标
    private BaseEditTextView titleETlayout;
    private BaseEditTextView emailETlayout;
    private BaseEditTextView adviceETlayout;
    private BaseChoiceItemView gameTypeItem;
    private BaseChoiceItemView serviceTypeItem;
    private BaseChoiceItemView roleQsItem;
    private BaseChoiceItemView loginQsItem;
    private BaseMultiButtonView bottomButtons; //底部的按钮

    /**
     * Holds the value from an efun_platform_question_type_* resource that is sent to the server,
     * not the label shown in loginQSTV.
     */
    private String questionType;  //问题类型
    /**
     * Set once in onCreateView from the values the game passed; a game picked later in the dialog
     * is reached through currentIndex instead, and this field keeps the passed code.
     */
    private String gameCode; //游戏代号

    /**
     * Null means no usable game choice; submit, the question-type reset and a successful submit
     * all rely on that meaning.
     */
    private ArrayList<GameInfoBean> gameInfoBeanslist;  //游戏信息列表
    private IPlatCustomServiceGameTypeTask gameTypeTask; //游戏类型task

    /**
     * Like gameCode, this holds the passed value and is not changed when the user picks a server.
     */
    private String serverCode;  //服务器代号
    private IPlatCustomServiceServiceTypeTask gameServiceTypeTask; //游戏服务器类型task
    private ArrayList<GameServiceInfoBean> gameServiceInfoBeanslist;//服务器信息列表

    private String roleId;  //角色id

    private IPlatCustomGameRoleTypeTask gameRoleTypeTask; //游戏角色类型Task
    /**
     * Derived in onCreateView from the stored player area and sent with both the ticket and the
     * history page URL.
     */
    private String platform; //平台名称

    private ArrayList<GameRoleInfoBean> gameRoleInfoBeanslist; // 角色信息列表
    private String mUid;

    /**
     * Empty; every tap on this screen goes to the anonymous listeners set in onCreateView and
     * allListeners.
     */
    @Override
    public void onClick(View v) {

    }
    @Override
    public String xml() {
        // Name of the layout resource used for this screen.
        return "efun_platform_custom";
    }

    @Override
    public void onCreateView() {
        // Fills mUid, which is read again from the same source a few lines further down.
        initDatas();
        mBaseTitleView = (BaseTitleView) findViewById(getResId("title"));
        mTitleLeftView = mBaseTitleView.getLeftView();
        mTitleRightView = mBaseTitleView.getRightView();
        if (mTitleLeftView != null) {
            mTitleLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the platform status is false, the screen finishes with result code 4321
                    // and an empty intent, so the calling screen can tell this path apart from a
                    // plain finish.
                    if (EfunPlatformMainActivity.getPlatformStatue()){
                        finish();
                    }else {
                        Intent its = new Intent();
                        setResult(4321,its);
                        finish();
                    }
                }
            });
        }
        // Any of these values may be empty; an empty game, server or role value skips the matching
        // preselection step, and the user then has to pick by hand.
        mUid= LoginInfoSaveUtil.getInstanse().getUid();
        gameCode = GameToPlatformParamsSaveUtil.getInstanse().getGameCode();
        serverCode = GameToPlatformParamsSaveUtil.getInstanse().getServerCode();
        roleId = GameToPlatformParamsSaveUtil.getInstanse().getRoleId();
        String playerArea = EfunDatabase.getSimpleString(mContext, "DATA_PLAYER_AREA", "AREA");
        platform = EfunPlayAreasChoiceUtils.getPlatform(mContext, playerArea);
        String urltemp = LoginInfoSaveUtil.getInstanse().getBaseUrl();
        // Final so the title-button listener can capture it; for example, a base URL of B gives B
        // + "html/" + the efun_platform_url_cs_list string.
        final String baseUrl = urltemp+ "html/" + EfunResourceUtil.findStringByName(mContext, "efun_platform_url_cs_list");
        if (mTitleRightView != null) {
            mTitleRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built when tapped from the uid and platform at that time, for example
                    // baseUrl + "?uid=U&platform=P&currentPage=0&pageSize=10".
                    String url = baseUrl+"?"+"uid"+"="+mUid+"&"+
                            "platform"+"="+platform+"&"+"currentPage"+"="+0+"&"+
                            "pageSize"+"="+10;
                    // The URL goes to WebViewActivity under the "url" extra.
                    Intent it = new Intent(CustomServiceActivity.this, WebViewActivity.class);
                    Log.i("efun","cs_list_url"+url);
                    it.putExtra("url",url);
                    startActivity(it);
                }
            });
        }
        mLoadingView = (CustomLoadingView) findViewById(getResId("loadingView"));
        titleETlayout = (BaseEditTextView) findViewById(getResId("content_title"));
        adviceETlayout = (BaseEditTextView) findViewById(getResId("content_body"));
        emailETlayout = (BaseEditTextView) findViewById(getResId("content_email"));
        loginQsItem = (BaseChoiceItemView)findViewById(getResId("content_login_question_type"));
        loginQSTV = loginQsItem.getContentTV();

        gameTypeItem = (BaseChoiceItemView) findViewById(getResId("content_choice_game_question_type"));
        starIV_1 = gameTypeItem.getStarView();
        titleTV_1 = gameTypeItem.getTitleView();
        // The star and title of all three choice rows are hidden, leaving only their content
        // labels visible.
        starIV_1.setVisibility(View.INVISIBLE);
        titleTV_1.setVisibility(View.INVISIBLE);
        gameTypeTV = gameTypeItem.getContentTV();

        serviceTypeItem = (BaseChoiceItemView) findViewById(getResId("content_choice_service_question_type"));
        starIV_2 = serviceTypeItem.getStarView();
        titleTV_2 = serviceTypeItem.getTitleView();
        starIV_2.setVisibility(View.INVISIBLE);
        titleTV_2.setVisibility(View.INVISIBLE);
        serviceTypeTV = serviceTypeItem.getContentTV();

        roleQsItem = (BaseChoiceItemView) findViewById(getResId("content_choice_role_question_type"));
        starIV_3 = roleQsItem.getStarView();
        titleTV_3 = roleQsItem.getTitleView();
        starIV_3.setVisibility(View.INVISIBLE);
        titleTV_3.setVisibility(View.INVISIBLE);
        roleQsTV = roleQsItem.getContentTV();

        bottomButtons = (BaseMultiButtonView) findViewById(getResId("bottom_button"));
        buttons = bottomButtons.getButtons();
        buttons[1].setVisibility(View.INVISIBLE);  //取消按钮

        //默认：登录问题
        loginQSTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_login")));
        // The default question type matches the default "login" label set just above, so submit
        // works even if the type dialog is never opened.
        questionType = mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_login"));


        String gameNameUrl = EfunResourceUtil.findStringByName(mContext, "efun_platform_url_all_game_names");
        // Fixed dept and pid values passed to the game-list task as they stand.
        String dept = "32";
        String pid = "1";
        //获取游戏列表信息
        gameTypeTask = new IPlatCustomServiceGameTypeTask(mContext, gameNameUrl, dept, pid, new IPlatCustomServiceGameTypeTask.OnCallBack() {
            // Runs after the game list loads; if no game code was passed, nothing is stored, so
            // gameInfoBeanslist stays null until the user taps the game label.
            @Override
            public void callBack() {
                //当前游戏不为空
                if (!TextUtils.isEmpty(gameCode)){
                    //当前游戏列表信息不为空
                    gameInfoBeanslist = gameTypeTask.getGameInfoBeanslist();
                    if (gameInfoBeanslist!=null){
                        //遍历游戏匹配
                        for(int  i=0; i<gameInfoBeanslist.size();i++){
                            // The loop does not stop at a match, so the last entry with the passed
                            // code wins; for example, with codes [A, B, C] and gameCode B,
                            // currentIndex becomes 1 and the label shows B's name.
                            if (gameInfoBeanslist.get(i).getGameCode().equals(gameCode)){
                                currentIndex = i;
                                gameTypeTV.setText(gameInfoBeanslist.get(i).getGameName());
                            }
                        }
                        //获取对应游戏的服务器信息
                        String serviceTypeUrl = EfunResourceUtil.findStringByName(mContext, "efun_platform_url_all_game_to_service_list");
                        String dept = "32";
                        // The server list is fetched for the passed gameCode, whether or not the
                        // loop above found it in the list.
                        gameServiceTypeTask = new IPlatCustomServiceServiceTypeTask(mContext, serviceTypeUrl, dept, gameCode, new IPlatCustomServiceServiceTypeTask.OnCallBack() {
                            // Goes on only when a server code was passed and the game label no
                            // longer shows its hint text; a failed game fetch puts the hint back,
                            // which stops the chain here.
                            @Override
                            public void callBack() {
                                //当前服务器不为空
                                if (!TextUtils.isEmpty(serverCode)
                                        && !gameTypeTV.getText().toString().equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")))){
                                    gameServiceInfoBeanslist = gameServiceTypeTask.getGameServiceInfoBeanslist();
                                    //当前服务列表不为空
                                    if (gameServiceInfoBeanslist!=null){
                                        for (int i =0;i<gameServiceInfoBeanslist.size();i++){
                                            if (gameServiceInfoBeanslist.get(i).getServerCode().equals(serverCode)){
                                                // As with games, the last entry whose code matches
                                                // serverCode sets the index and the label.
                                                ServiceCurrentIndex =i;
                                                serviceTypeTV.setText(gameServiceInfoBeanslist.get(i).getServerName());
                                            }
                                        }
                                        //获取对应服务器角色信息
                                        String gameRoleTypeUrl = EfunResourceUtil.findStringByName(mContext, "efun_platform_url_all_game_role_list");
                                        // Uses the passed gameCode and serverCode, not the codes
                                        // of the entries found above, to fetch the roles of this
                                        // uid.
                                        gameRoleTypeTask = new IPlatCustomGameRoleTypeTask(mContext, gameRoleTypeUrl, mUid, gameCode, serverCode,
                                                new IPlatCustomGameRoleTypeTask.OnCallBack() {
                                                    @Override
                                                    public void callBack() {
                                                        // Role preselection runs only when a role id was
                                                        // passed; it sets gameRoleCurrentIndex and the label
                                                        // to the last role whose id matches.
                                                        if (!TextUtils.isEmpty(roleId)) {
                                                            gameRoleInfoBeanslist = gameRoleTypeTask.getGameRoleInfoBeanslist();
                                                            if (gameRoleInfoBeanslist != null) {
                                                                for(int j=0; j<gameRoleInfoBeanslist.size(); j++){
                                                                    if (gameRoleInfoBeanslist.get(j).getRoleid().equals(roleId)){
                                                                        gameRoleCurrentIndex = j;
                                                                        roleQsTV.setText(gameRoleInfoBeanslist.get(j).getName());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // On failure the role label goes back to its hint,
                                                    // which later makes the role tap ask for a server
                                                    // again only if the server label is also a hint.
                                                    @Override
                                                    public void getRoleInfoFail() {
                                                        roleQsTV.setText(mContext.getResources().getString(
                                                                        EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
                                                    }
                                                });
                                        //启动服务器角色Task
                                        gameRoleTypeTask.execute();
                                    }
                                }
                            }

                            // A failed server fetch clears both the server and the role labels,
                            // because no role list is fetched without a server.
                            @Override
                            public void getServiceInfoFail() {
                                //获取服务器信息失败
                                serviceTypeTV.setText(mContext.getResources().getString(
                                        EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")));
                                roleQsTV.setText(mContext.getResources().getString(
                                                EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
                            }
                        });
                        //启动服务器Task
                        gameServiceTypeTask.execute();
                    }
                }
            }

            // A failed game fetch puts all three labels back to their hints; the role tap compares
            // against these hint strings.
            @Override
            public void getGameInfoFail() {
                gameTypeTV.setText(mContext.getResources().getString(
                        EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")));
                serviceTypeTV.setText(mContext.getResources().getString(
                        EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")));
                roleQsTV.setText(mContext.getResources().getString(
                        EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));

            }
        });
        //启动游戏Task
        gameTypeTask.execute();
        // Listeners are attached right after the first task is started, so taps can arrive before
        // the lists load; each listener reads the list from its task at the moment of the tap.
        allListeners();
    }

    /**
     * 设置监听事件
     */
    private void allListeners() {
        // Opens the type dialog; when the game passed no game, server or role at all, it also
        // resets the three choices at once, before the user picks a type.
        loginQSTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginQuestionsDialog();
                if (TextUtils.isEmpty(gameCode) && TextUtils.isEmpty(serverCode) && TextUtils.isEmpty(roleId)){
                    gameTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")));
                    serviceTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")));
                    roleQsTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
                    // The lists go with their labels, so submit asks again for each choice reset here.
                    gameInfoBeanslist = null;
                    gameServiceInfoBeanslist = null;
                    gameRoleInfoBeanslist = null;
                }
            }
        });

        // Tapping does nothing while the game task has no list; otherwise the dialog opens and the
        // server and role choices are cleared right away, so cancelling the dialog still leaves
        // them cleared.
        gameTypeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameInfoBeanslist = gameTypeTask.getGameInfoBeanslist();
                if (gameInfoBeanslist != null) {
                    // The names array is parallel to the list, so the dialog's index maps straight
                    // to currentIndex.
                    final String[] games = new String[gameInfoBeanslist.size()];
                    for(int i=0; i<gameInfoBeanslist.size(); i++){
                        games[i] = gameInfoBeanslist.get(i).getGameName();
                    }
                    GameNamesDialog(games);
                    serviceTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")));
                    roleQsTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
                    gameServiceInfoBeanslist = null;
                    gameRoleInfoBeanslist = null;
                }
            }
        });

        //设置  服务器 点击监听事件
        serviceTypeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether a game is chosen is judged by comparing the label text with the game
                // hint string, not by the list field.
                if (!gameTypeTV.getText().toString().equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")))){
                    // Reads the list of the most recent server task, which was started either by
                    // the preselection chain or by GameNamesDialog.
                    gameServiceInfoBeanslist = gameServiceTypeTask.getGameServiceInfoBeanslist();
                    if(gameServiceInfoBeanslist==null){
                        commondDialog(EfunResourceUtil.findStringByName(mContext,"toast_custom_service_games_type_tips"));
                    }else {
                        final String[] ServerNames = new String[gameServiceInfoBeanslist.size()];
                        for (int i=0;i<gameServiceInfoBeanslist.size();i++){
                            ServerNames[i] = gameServiceInfoBeanslist.get(i).getServerName();
                        }
                        GameServicesDialog(ServerNames);
                    }
                }else {
                    commondDialog(EfunResourceUtil.findStringByName(mContext,"toast_custom_service_games_type_tips"));
                }
                // The role choice is cleared on every tap, including the cases that only show a
                // prompt.
                roleQsTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
                gameRoleInfoBeanslist = null;
            }
        });

        //设置  角色 点击监听事件
        roleQsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two checks, again by label text: a missing game prompts for a game, and a
                // missing server prompts for a server.
                if (gameTypeTV.getText().toString().equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")))){
                    commondDialog(EfunResourceUtil.findStringByName(mContext,"toast_custom_service_games_type_tips"));
                }else {
                    if (serviceTypeTV.getText().toString().equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")))){
                        commondDialog(EfunResourceUtil.findStringByName(mContext,"toast_custom_service_services_type_tips"));
                    }else {
                        // The role list comes from the most recent role task; a null list means it
                        // has not loaded or the fetch failed, and the server prompt is shown.
                        gameRoleInfoBeanslist = gameRoleTypeTask.getGameRoleInfoBeanslist();
                        if (gameRoleInfoBeanslist!=null){
                            final String[] gameRoleNames = new String[gameRoleInfoBeanslist.size()];
                            for (int i=0;i<gameRoleInfoBeanslist.size();i++){
                                gameRoleNames[i] = gameRoleInfoBeanslist.get(i).getName();
                            }
                            GameRoleDialog(gameRoleNames);
                        }else {
                            commondDialog(EfunResourceUtil.findStringByName(mContext,"toast_custom_service_services_type_tips"));
                        }
                    }

                }
            }
        });
        // Checks run in order: title, body, question type, game, server, then role, and the first
        // one that fails shows its toast and stops; email is not checked, and with all checks
        // passed it builds a ReqCsBean.
        buttons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleET = titleETlayout.getEditText();
                adviceET = adviceETlayout.getEditText();
                emailET = emailETlayout.getEditText();
                if (TextUtils.isEmpty(titleET.getText().toString())){
                    toast("toast_empty_title");
                } else if (TextUtils.isEmpty(adviceET.getText().toString())) {
                    toast("toast_empty_advice");
                } else if(TextUtils.isEmpty(questionType)){
                    toast("toast_custom_service_question_type_tips");
                }else if (gameInfoBeanslist==null
                        || TextUtils.isEmpty(gameInfoBeanslist.get(currentIndex).getGameCode())) {
                    toast("toast_custom_service_games_type_tips");
                }else if (gameServiceInfoBeanslist==null
                        || TextUtils.isEmpty(gameServiceInfoBeanslist.get(ServiceCurrentIndex).getServerCode())){
                    toast("toast_custom_service_services_type_tips");
                }else if (gameRoleInfoBeanslist==null
                        || TextUtils.isEmpty(gameRoleInfoBeanslist.get(gameRoleCurrentIndex).getRoleid())){
                    toast("toast_custom_service_roles_type_tips");
                }else {
                    // Arguments are uid, title, body, platform, an empty string and email,
                    // followed by the four chosen codes set below.
                    ReqCsBean bean = new ReqCsBean(mUid, titleET.getText().toString(), adviceET.getText().toString(), platform,
                            "", emailET.getText().toString());
                    bean.setQuestionType(questionType);
                    bean.setGameCode(gameInfoBeanslist.get(currentIndex).getGameCode());
                    bean.setServerCode(gameServiceInfoBeanslist.get(ServiceCurrentIndex).getServerCode());
                    bean.setRoleId(gameRoleInfoBeanslist.get(gameRoleCurrentIndex).getRoleid());
                    EfunLogUtil.logI("efun","QuestionType--->"+questionType);
                    EfunLogUtil.logI("efun", "GameCode--->" + gameInfoBeanslist.get(currentIndex).getGameCode());
                    EfunLogUtil.logI("efun", "ServerCode--->" + gameServiceInfoBeanslist.get(ServiceCurrentIndex).getServerCode());
                    EfunLogUtil.logI("efun", "RoleId--->" + gameRoleInfoBeanslist.get(gameRoleCurrentIndex).getRoleid());
                    mRequest = new Request(mContext);
                    // Type 6 is the value requstFromService checks to recognise this submit's
                    // response.
                    mRequest.setRequestType(6);
                    mRequest.setRequestBean(bean);
                    controller = new IPlatController(mRequest, mObserver);
                    // The loading view is passed to the controller together with the request.
                    controller.execute(mLoadingView);
                }
            }
        });
    }

    /**
     * Only request type 6 is handled, and its response bean is read from the controller created by
     * the last submit.
     */
    @Override
    public void requstFromService(int reqType) {
        if (reqType == 6) { //提交
            RespCsBean bean = (RespCsBean) controller.getResponse().getBaseResponseBean();
            // The EfunCode is checked for timeout and error first, and only then is the server's
            // code compared against "1000" for success; "TIMEOUNT" is matched exactly as written.
            if (bean.getEfunCode().equals("TIMEOUNT")) {
                toast("toast_timeout");
              } else if (bean.getEfunCode().equals("ERROR")) {
                toast("toast_error");
              } else if (bean.getCode().equals("1000")) {
                toast("toast_submit_advice_success");
                //清空输入内容
                titleET.setText("");
                adviceET.setText("");
                emailET.setText("");
                // If any of the passed game, server or role values is empty, the choices are reset
                // and the lists nulled, so the next submit needs fresh picks; only the type label
                // is reset, and questionType keeps its last value.
                if (TextUtils.isEmpty(gameCode) || TextUtils.isEmpty(serverCode) || TextUtils.isEmpty(roleId)){
                    loginQSTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext,"question_type_login")));
                    gameTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")));
                    serviceTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")));
                    roleQsTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
                    gameInfoBeanslist = null;
                    gameServiceInfoBeanslist = null;
                    gameRoleInfoBeanslist = null;
                }
            } else {
                // Any response code other than "1000" that got past the timeout and error checks
                // counts as a failure.
                toast("toast_submit_advice_failure");
            }
        }
    }

    //信息不能为空的Dialog提示
    public void commondDialog(final String msg) {
        // A dialog that cannot be dismissed by tapping outside it; both of its buttons only
        // dismiss it.
        new AlertDialog.Builder(mContext).setCancelable(false).setMessage(msg).setNeutralButton(
                EfunResourceUtil.findStringIdByName(mContext, "efun_platform_choice_area_alert_button_ok"),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
  }
  }).setNegativeButton(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_choice_area_alert_button_cancel"),
  new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
      }
}).show();
    }

    /**
     * 问题类型选择的 Dialog
     */
    public void LoginQuestionsDialog() {
        // Maps the tapped label to its submit value by comparing it with each question_type_*
        // string; a label that matches none of them changes the text but leaves questionType as it
        // was.
        new AlertDialog.Builder(mContext).setItems(EfunResourceUtil.findArrayIdByName(mContext, "efun_platform_customs_service_login_questions_items_dialog"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The array is read again from resources on each tap, so types[which] is
                        // the same label the dialog showed.
                        String[] types = mContext.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext,
                                "efun_platform_customs_service_login_questions_items_dialog"));
                        if (types[which].equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext,"question_type_login")))){
                            questionType = mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_login"));
                        } else if (types[which].equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_recharge")))){
                            questionType = mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_recharge"));
                        } else if (types[which].equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_feedback")))){
                            questionType = mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_feedback"));
                        } else if (types[which].equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_guides")))){
                            questionType = mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_guides"));
                        } else if (types[which].equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_suggestion")))){
                            questionType = mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_suggestion"));
                        } else if (types[which].equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_violation")))){
                            questionType = mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_violation"));
                        } else if (types[which].equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_others")))){
                            questionType = mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_others"));
                        }
                        loginQSTV.setText(types[which]);
                    }
                }).show();
    }
    /**
     * 游戏列表选择的 Dialog
     * （从游戏列表的信息数据中遍历游戏放入数组）
     */
    public void GameNamesDialog(final String[] games) {
        // Stores the picked index and starts a new server task for that game; its callbacks are
        // empty, and the list is read from the task when the server label is tapped.
        new AlertDialog.Builder(mContext).setItems(games, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gameTypeTV.setText(games[which]);
                currentIndex = which;

                String serviceTypeUrl = EfunResourceUtil.findStringByName(mContext, "efun_platform_url_all_game_to_service_list");
                String dept = "32";
                // This local gameCode shadows the field, so the field keeps the value passed by
                // the game.
                String gameCode = gameInfoBeanslist.get(which).getGameCode();
                gameServiceTypeTask = new IPlatCustomServiceServiceTypeTask(mContext, serviceTypeUrl, dept, gameCode, new
                        IPlatCustomServiceServiceTypeTask.OnCallBack() {
                    @Override
                    public void callBack() {}
                    @Override
                    public void getServiceInfoFail() {}
                });
                // Replacing gameServiceTypeTask here makes the server tap read the list for this
                // game rather than for the preselected one.
                gameServiceTypeTask.execute();
            }
        }).show();
    }
    /**
     * 游戏服务器类型选择的 Dialog
     * 游戏服务器类型和点击事件
     */
    public void GameServicesDialog(final String[] gameServices) {
        // Stores the picked server index and starts a role task for the chosen game and server
        // entries, read through currentIndex and ServiceCurrentIndex.
        new AlertDialog.Builder(mContext).setItems(gameServices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                serviceTypeTV.setText(gameServices[which]);
                ServiceCurrentIndex = which;
                String gameRoleTypeUrl = EfunResourceUtil.findStringByName(mContext, "efun_platform_url_all_game_role_list");
                gameRoleTypeTask = new IPlatCustomGameRoleTypeTask(mContext, gameRoleTypeUrl, mUid,
                        gameInfoBeanslist.get(currentIndex).getGameCode(), gameServiceInfoBeanslist.get(ServiceCurrentIndex).getServerCode(),
                        new IPlatCustomGameRoleTypeTask.OnCallBack() {
                    @Override
                    public void callBack() {}
                    @Override
                    public void getRoleInfoFail() {}
                });
                // The role tap reads the list from this new task, with empty callbacks, just as
                // the server flow does.
                gameRoleTypeTask.execute();
            }
        }).show();
    }
    /**
     * 游戏角色类型选择的 Dialog
     * 游戏角色类型和点击事件
     */
    public void GameRoleDialog(final String[] gameRoles) {
        // Only records the picked role's label and index; submit reads its id through
        // gameRoleCurrentIndex.
        new AlertDialog.Builder(mContext).setItems(gameRoles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                roleQsTV.setText(gameRoles[which]);
                gameRoleCurrentIndex = which;
            }
        }).show();
    }

    public void initDatas() {
        // Called at the start of onCreateView, so mUid is set before any listener is built.
        mUid = LoginInfoSaveUtil.getInstanse().getUid();
    }

}
