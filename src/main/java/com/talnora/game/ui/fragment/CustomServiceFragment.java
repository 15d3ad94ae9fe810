/*
 * Builds a customer-service form where the player picks a question type, game, server and role,
 * fills in a title, body and email, and submits them as request type 6. On creation, three chained
 * background tasks fetch the game list, then the servers for the stored game code, then the roles
 * for the stored server. Each task pre-selects the entry matching the codes saved from the game
 * and writes its name into a label. The hint texts on those labels act as "nothing chosen"
 * markers. The three result lists and three index fields hold the current selection that submit
 * reads, and the submit result comes back through requstFromService.
 */
package com.talnora.game.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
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
import com.talnora.game.interfaces.IPlatOnTouchListener;
import com.talnora.game.ui.activity.WebViewActivity;
import com.talnora.game.ui.widget.CustomLoadingView;
import com.talnora.game.ui.widget.base.BaseChoiceItemView;
import com.talnora.game.ui.widget.base.BaseEditTextView;
import com.talnora.game.ui.widget.base.BaseMultiButtonView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.utils.EfunPlayAreasChoiceUtils;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;
import com.talnora.game.utils.LoginInfoSaveUtil;

import java.util.ArrayList;

public class CustomServiceFragment extends BaseFragment {
	private CustomLoadingView mLoadingView;
	private BaseEditTextView titleETlayout;
	private EditText titleET;
	private BaseEditTextView adviceETlayout;
	private EditText adviceET;
	private BaseEditTextView emailETlayout;
	private EditText emailET;
	private BaseChoiceItemView loginQsItem;
	private TextView loginQSTV;
	private BaseChoiceItemView gameTypeItem;
	private BaseChoiceItemView serviceTypeItem;
	private BaseChoiceItemView roleQsItem;
	private TextView gameTypeTV;
	private TextView serviceTypeTV;
	private TextView roleQsTV;
	private ImageView starIV_1;
	private TextView titleTV_1;
	private ImageView starIV_2;
	private TextView titleTV_2;
	private ImageView starIV_3;
	private TextView titleTV_3;
	private BaseMultiButtonView bottomButtons;
	private View[] buttons;
	private Request mRequest;
	private IPlatController controller;
	private IPlatCustomServiceGameTypeTask gameTypeTask;
	private IPlatCustomServiceServiceTypeTask gameServiceTypeTask;
	private IPlatCustomGameRoleTypeTask gameRoleTypeTask;
	/**
	 * Holds the code sent to the server for the question type, not the label shown in loginQSTV;
	 * the two are kept in step by LoginQuestionsDialog.
	 */
	private String questionType;
	/**
	 * Each list is taken from its task's result; null means no usable choice at that level, and
	 * the submit handler rejects the form on null.
	 */
	private ArrayList<GameInfoBean> gameInfoBeanslist;
	private ArrayList<GameServiceInfoBean> gameServiceInfoBeanslist;
	private ArrayList<GameRoleInfoBean> gameRoleInfoBeanslist;

	/**
	 * Indices into the three lists above, set by the pickers or by the pre-selection loops; they
	 * start at 0 and are only read while their list is non-null.
	 */
	private int currentIndex;
	private int ServiceCurrentIndex;
	private int gameRoleCurrentIndex;

	/**
	 * Login uid and the game, server and role codes saved by the game side; empty codes mean the
	 * player came in without a game context, which several reset rules test.
	 */
	private String mUid;
	private String platform;
	private String gameCode;
	private String serverCode;
	private String roleId;

	/**
	 * Inflates the form, wires the title buttons, reads the saved ids, hides the choice items'
	 * star and title views, starts the game-server-role task chain and finally attaches the field
	 * listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "efun_platform_custom"), container, false);
		v.setOnTouchListener(new IPlatOnTouchListener());
		initDatas();
		mBaseTitleView = (BaseTitleView) v.findViewById(getResId("title"));
		mTitleLeftView = mBaseTitleView.getLeftView();
		mTitleRightView = mBaseTitleView.getRightView();
		if (mTitleLeftView != null) {
			mTitleLeftView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The left title button hands control back through the toggle listener set up
					// by the base fragment.
					mOnToggleListener.toggle();
				}
			});
		}
		// Read again after initDatas so the value is current before the history URL handler and
		// the role task capture it.
		mUid = LoginInfoSaveUtil.getInstanse().getUid();
		gameCode=GameToPlatformParamsSaveUtil.getInstanse().getGameCode();
		serverCode=GameToPlatformParamsSaveUtil.getInstanse().getServerCode();
		roleId=GameToPlatformParamsSaveUtil.getInstanse().getRoleId();

		// The player's saved area picks the platform string that goes both into the history URL
		// and into the submitted request bean.
		String playerArea = EfunDatabase.getSimpleString(mContext, "DATA_PLAYER_AREA", "AREA");
		platform = EfunPlayAreasChoiceUtils.getPlatform(mContext, playerArea);
		String urltemp = LoginInfoSaveUtil.getInstanse().getBaseUrl();
		// Built once and captured as final by the right-button handler: the login base URL, then
		// "html/", then the list page name from string resources.
		final String baseUrl = urltemp + "html/" + EfunResourceUtil.findStringByName(mContext, "efun_platform_url_cs_list");

		if (mTitleRightView != null) {
			mTitleRightView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens the history list as its first page of 10, e.g. baseUrl +
					// "?uid=123&platform=android&currentPage=0&pageSize=10".
					String url = baseUrl + "?" + "uid" + "=" + mUid + "&" + "platform" + "=" + platform
							+ "&" + "currentPage" + "=0" + "&" + "pageSize" + "=" + "10";
					Intent it = new Intent(getActivity(), WebViewActivity.class);
					Log.i("efun", "cs_list_url" + url);
					it.putExtra("url", url);
					startActivity(it);
				}
			});
		}
		// The loading view is passed to the controller on submit so it can show progress while the
		// request runs.
		mLoadingView = (CustomLoadingView) v.findViewById(getResId("loadingView"));
		titleETlayout = (BaseEditTextView) v.findViewById(getResId("content_title"));
		adviceETlayout = (BaseEditTextView) v.findViewById(getResId("content_body"));
		emailETlayout = (BaseEditTextView) v.findViewById(getResId("content_email"));
		loginQsItem = (BaseChoiceItemView) v.findViewById(getResId("content_login_question_type"));
		loginQSTV = loginQsItem.getContentTV();
		gameTypeItem = (BaseChoiceItemView) v.findViewById(getResId("content_choice_game_question_type"));
		starIV_1 = gameTypeItem.getStarView();
		titleTV_1 = gameTypeItem.getTitleView();
		// Star and title views of all three choice items are hidden, so only their content labels
		// show.
		starIV_1.setVisibility(View.INVISIBLE);
		titleTV_1.setVisibility(View.INVISIBLE);
		gameTypeTV = gameTypeItem.getContentTV();
		serviceTypeItem = (BaseChoiceItemView) v.findViewById(getResId("content_choice_service_question_type"));
		starIV_2 = serviceTypeItem.getStarView();
		titleTV_2 = serviceTypeItem.getTitleView();
		starIV_2.setVisibility(View.INVISIBLE);
		titleTV_2.setVisibility(View.INVISIBLE);
		serviceTypeTV = serviceTypeItem.getContentTV();
		roleQsItem = (BaseChoiceItemView) v.findViewById(getResId("content_choice_role_question_type"));
		starIV_3 = roleQsItem.getStarView();
		titleTV_3 = roleQsItem.getTitleView();
		starIV_3.setVisibility(View.INVISIBLE);
		titleTV_3.setVisibility(View.INVISIBLE);
		roleQsTV = roleQsItem.getContentTV();
		bottomButtons = (BaseMultiButtonView) v.findViewById(getResId("bottom_button"));
		buttons = bottomButtons.getButtons();
		// Only buttons[0] gets a listener below (submit); the second button is hidden.
		buttons[1].setVisibility(View.INVISIBLE);
		// The label shows the login type and questionType is set to its matching code, so submit
		// has a valid type even if the picker is never opened.
		loginQSTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_login")));
		questionType = mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_login"));
		// 请求所有游戏名称和ID。
		String gameNameUrl = EfunResourceUtil.findStringByName(mContext, "efun_platform_url_all_game_names");
		// dept and pid values passed to the game-list task as given; the server-list task below
		// uses dept "31" instead.
		String dept = "33";
		String pid = "1";
		// The callback continues only when a game code was saved; without it the labels keep their
		// layout text until the player picks by hand.
		gameTypeTask = new IPlatCustomServiceGameTypeTask(mContext, gameNameUrl, dept, pid,
				new IPlatCustomServiceGameTypeTask.OnCallBack() {

					@Override
					public void callBack() {
						if(!TextUtils.isEmpty(gameCode)){
							gameInfoBeanslist = gameTypeTask.getGameInfoBeanslist();
							if (gameInfoBeanslist != null) {
								// The loop keeps the last match; if nothing matches, currentIndex
								// stays as it was (0 at start) and the label is not changed.
								for (int i = 0; i < gameInfoBeanslist.size(); i++) {
									if (gameInfoBeanslist.get(i).getGameCode().equals(gameCode)) {
										currentIndex = i;
										gameTypeTV.setText(gameInfoBeanslist.get(i).getGameName());
									}
								}
								// 根据游戏ID请求区服信息。
								String serviceTypeUrl = EfunResourceUtil.findStringByName(mContext, "efun_platform_url_all_game_to_service_list");
								// The server-list task is created only after the game list
								// arrives, so it depends on the game step having run first.
								String dept = "31";
								gameServiceTypeTask = new IPlatCustomServiceServiceTypeTask(mContext, serviceTypeUrl,
										dept, gameCode, new IPlatCustomServiceServiceTypeTask.OnCallBack() {

											@Override
											public void callBack() {
												// Runs only with a saved server code; the label is
												// compared with the game hint to see whether the
												// game step actually matched an entry.
												if(!TextUtils.isEmpty(serverCode)){
													if (gameTypeTV.getText().toString().equals(
															mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")))) {
														commondDialog(EfunResourceUtil.findStringByName(mContext, "toast_custom_service_games_type_tips"));
													} else {
														// Read from this task's own result, so the list
														// matches the saved gameCode, not a hand-picked
														// game.
														gameServiceInfoBeanslist = gameServiceTypeTask
																.getGameServiceInfoBeanslist();
														if (gameServiceInfoBeanslist != null) {
															for (int i = 0; i < gameServiceInfoBeanslist.size(); i++) {
																if (gameServiceInfoBeanslist.get(i).getServerCode()
																		.equals(serverCode)) {
																	ServiceCurrentIndex = i;
																	serviceTypeTV.setText(gameServiceInfoBeanslist
																			.get(i).getServerName());
																}
															}
															// 根据游戏ID，区服ID请求游戏角色名称及角色ID信息
															String gameRoleTypeUrl = EfunResourceUtil.findStringByName(mContext,
																	"efun_platform_url_all_game_role_list");
															// Built with the saved gameCode and serverCode
															// directly, not with codes looked up through the
															// indices.
															gameRoleTypeTask = new IPlatCustomGameRoleTypeTask(
																	mContext, gameRoleTypeUrl, mUid, gameCode,
																	serverCode, new IPlatCustomGameRoleTypeTask.OnCallBack() {

																		@Override
																		public void callBack() {
																			// Only with a saved role id is the role list stored
																			// and searched; a null list shows the server tip
																			// dialog.
																			if(!TextUtils.isEmpty(roleId)){
																				gameRoleInfoBeanslist = gameRoleTypeTask
																				.getGameRoleInfoBeanslist();
																		if (gameRoleInfoBeanslist == null) {
																			commondDialog(EfunResourceUtil.findStringByName(mContext, "toast_custom_service_services_type_tips"));
																		} else {
																			for (int i = 0; i < gameRoleInfoBeanslist
																					.size(); i++) {
																				if (gameRoleInfoBeanslist.get(i)
																						.getRoleid().equals(roleId)) {
																					gameRoleCurrentIndex = i;
																					roleQsTV.setText(gameRoleInfoBeanslist
																							.get(i).getName());
																				}
																			}
																		}
																			}
																		}

																		// A failed role fetch resets only the role label to
																		// its hint.
																		@Override
																		public void getRoleInfoFail() {
																			roleQsTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
																		}
																	});
															gameRoleTypeTask.execute();
														} else {
															commondDialog(EfunResourceUtil.findStringByName(mContext, "toast_custom_service_games_type_tips"));
														}
													}
												}

											}

			// A failed server fetch resets the server and role labels, since the role depends on
			// the server.
			@Override
			public void getServiceInfoFail() {
				serviceTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")));
				roleQsTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
			}
										});
								gameServiceTypeTask.execute();
							}
						}
					}

			// A failed game fetch resets all three labels to their hints.
			@Override
			public void getGameInfoFail() {
				gameTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")));
				serviceTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")));
				roleQsTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
			}
		});
		// Starts the chain; the rest finishes asynchronously after onCreateView has returned.
		gameTypeTask.execute();

		allListeners();

		return v;

	}

	/**
	 * Attaches click handlers to the four choice labels and the submit button; each picker clears
	 * the choices that depend on it.
	 */
	private void allListeners() {
		loginQSTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog opens without blocking, so the reset below runs as soon as it
				// appears, before any item is picked.
				LoginQuestionsDialog();
				// The reset applies only when no game, server or role code was saved; players
				// coming from a game keep their pre-selected choices.
				if (TextUtils.isEmpty(gameCode) && TextUtils.isEmpty(serverCode) && TextUtils.isEmpty(roleId)) {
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
		gameTypeTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list comes from the game task; while it is null nothing opens and nothing is
				// reset.
				gameInfoBeanslist = gameTypeTask.getGameInfoBeanslist();
				if (gameInfoBeanslist != null) {
					String[] games = new String[gameInfoBeanslist.size()];
					for (int i = 0; i < gameInfoBeanslist.size(); i++) {
						games[i] = gameInfoBeanslist.get(i).getGameName();
					}
					GameNamesDialog(games);
					// Picking a new game invalidates the server and role, so their labels go back
					// to hints and their lists are dropped.
					serviceTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")));
					roleQsTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
					gameServiceInfoBeanslist = null;
					gameRoleInfoBeanslist = null;
				}
			}
		});
		serviceTypeTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A game label equal to the hint means no game has been chosen yet.
				if (!gameTypeTV.getText().toString()
						.equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")))) {
					// Read from the most recent server task, which GameNamesDialog replaces on
					// each game pick.
					gameServiceInfoBeanslist = gameServiceTypeTask.getGameServiceInfoBeanslist();
					if (gameServiceInfoBeanslist == null) {
						commondDialog(EfunResourceUtil.findStringByName(mContext, "toast_custom_service_games_type_tips"));
						return;
					}
					String[] ServerNames = new String[gameServiceInfoBeanslist.size()];
					for (int i = 0; i < gameServiceInfoBeanslist.size(); i++) {
						ServerNames[i] = gameServiceInfoBeanslist.get(i).getServerName();
					}
					GameServicesDialog(ServerNames);
				} else {
					commondDialog(EfunResourceUtil.findStringByName(mContext, "toast_custom_service_games_type_tips"));
				}
				// The role reset runs in every branch, right after the server picker opens or
				// after the tip dialog.
				roleQsTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));
				gameRoleInfoBeanslist = null;
			}
		});
		roleQsTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The game is checked before the server, so the tip names the first missing level.
				if (gameTypeTV.getText().toString()
						.equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")))) {
					commondDialog(EfunResourceUtil.findStringByName(mContext, "toast_custom_service_games_type_tips"));
				} else if (serviceTypeTV.getText().toString()
						.equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")))) {
					commondDialog(EfunResourceUtil.findStringByName(mContext, "toast_custom_service_services_type_tips"));
				} else {
					// Read from the most recent role task, which GameServicesDialog replaces on
					// each server pick.
					gameRoleInfoBeanslist = gameRoleTypeTask.getGameRoleInfoBeanslist();
					if (gameRoleInfoBeanslist != null) {
						String[] gameRoleNames = new String[gameRoleInfoBeanslist.size()];
						for (int i = 0; i < gameRoleInfoBeanslist.size(); i++) {
							gameRoleNames[i] = gameRoleInfoBeanslist.get(i).getName();
						}
						GameRoleDialog(gameRoleNames);
					} else {
						commondDialog(EfunResourceUtil.findStringByName(mContext, "toast_custom_service_services_type_tips"));
					}
				}
			}
		});
		// Submit validates in a fixed order, and the first failure shows its toast and stops. For
		// example, a filled title and body with email "abc" reach the email check and show
		// toast_error_email.
		buttons[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The EditTexts are fetched here and kept in fields so requstFromService can clear
				// them after a successful submit.
				titleET = titleETlayout.getEditText();
				adviceET = adviceETlayout.getEditText();
				emailET = emailETlayout.getEditText();
				if (TextUtils.isEmpty(titleET.getText().toString())) {
					toast("toast_empty_title");
				} else if (TextUtils.isEmpty(adviceET.getText().toString())) {
					toast("toast_empty_advice");
				} else if (TextUtils.isEmpty(emailET.getText().toString())) {
					toast("toast_empty_email");
				} else if (!EfunStringUtil.email(emailET.getText().toString())) {
					toast("toast_error_email");
				} else if (TextUtils.isEmpty(questionType)) {
					toast("toast_custom_service_question_type_tips");
				} else if (gameInfoBeanslist == null
						|| TextUtils.isEmpty(gameInfoBeanslist.get(currentIndex).getGameCode())) {
					toast("toast_custom_service_games_type_tips");
				} else if (gameServiceInfoBeanslist == null
						|| TextUtils.isEmpty(gameServiceInfoBeanslist.get(ServiceCurrentIndex).getServerCode())) {
					toast("toast_custom_service_services_type_tips");
				} else if (gameRoleInfoBeanslist == null
						|| TextUtils.isEmpty(gameRoleInfoBeanslist.get(gameRoleCurrentIndex).getRoleid())) {
					toast("toast_custom_service_roles_type_tips");
				} else {
					// The bean gets uid, title, body, platform, an empty string and email in the
					// constructor; the four codes are set afterwards from the current selection.
					ReqCsBean bean = new ReqCsBean(mUid, titleET.getText().toString(), adviceET.getText().toString(),
							platform, "", emailET.getText().toString());
					bean.setQuestionType(questionType);
					bean.setGameCode(gameInfoBeanslist.get(currentIndex).getGameCode());
					bean.setServerCode(gameServiceInfoBeanslist.get(ServiceCurrentIndex).getServerCode());
					bean.setRoleId(gameRoleInfoBeanslist.get(gameRoleCurrentIndex).getRoleid());
					EfunLogUtil.logI("efun", "QuestionType--->" + questionType);
					EfunLogUtil.logI("efun", "GameCode--->" + gameInfoBeanslist.get(currentIndex).getGameCode());
					EfunLogUtil.logI("efun", "ServerCode--->" + gameServiceInfoBeanslist.get(ServiceCurrentIndex).getServerCode());
					EfunLogUtil.logI("efun", "RoleId--->" + gameRoleInfoBeanslist.get(gameRoleCurrentIndex).getRoleid());

					// Request type 6 is the value requstFromService checks. The controller is kept
					// in a field so that method can read its response.
					mRequest = new Request(mContext);
					mRequest.setRequestType(6);
					mRequest.setRequestBean(bean);
					controller = new IPlatController(mRequest, mObserver);
					controller.execute(mLoadingView);
				}
			}
		});
	}

	@Override
	public void requstFromService(int reqType) {
		if (reqType == 6) {
			// The cast relies on type 6 producing a RespCsBean.
			RespCsBean bean = (RespCsBean) controller.getResponse().getBaseResponseBean();
			// efunCode is checked first for "TIMEOUNT" and "ERROR", matched exactly as written;
			// only then is code "1000" treated as success, and anything else shows the failure
			// toast.
			if (bean.getEfunCode().equals("TIMEOUNT")) {
				toast("toast_timeout");
			} else if (bean.getEfunCode().equals("ERROR")) {
				toast("toast_error");
			} else if (bean.getCode().equals("1000")) {
				toast("toast_submit_advice_success");
				// On success the text fields always clear.
				titleET.setText("");
				adviceET.setText("");
				emailET.setText("");
				// The choices reset when any saved code is missing, which also drops the lists so
				// the next submit needs new picks.
				if (TextUtils.isEmpty(gameCode) || TextUtils.isEmpty(serverCode) || TextUtils.isEmpty(roleId)) {
					loginQSTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_login")));
					gameTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_game_type")));
					serviceTypeTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_service_type")));
					roleQsTV.setText(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "hint_cs_role_type")));

					gameInfoBeanslist = null;
					gameServiceInfoBeanslist = null;
					gameRoleInfoBeanslist = null;
				}
			} else {
				toast("toast_submit_advice_failure");
			}
		}
	}

	/**
	 * Shows a message that cannot be cancelled by tapping outside; both buttons only dismiss it
	 * and change no state.
	 */
	public void commondDialog(String msg) {
		new AlertDialog.Builder(mContext).setCancelable(false).setMessage(msg).setNeutralButton(
				EfunResourceUtil.findStringIdByName(mContext, "efun_platform_choice_area_alert_button_ok"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_choice_area_alert_button_cancel"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Shows the question-type items from an array resource; the chosen label is matched against
	 * each question_type_* string to find its code.
	 */
	public void LoginQuestionsDialog() {
		new AlertDialog.Builder(mContext)
				.setItems(EfunResourceUtil.findArrayIdByName(mContext, "efun_platform_customs_service_login_questions_items_dialog"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The array is loaded again by the same resource name, so which
								// indexes the same items the dialog showed.
								String[] types = mContext.getResources().getStringArray(
										EfunResourceUtil.findArrayIdByName(mContext, "efun_platform_customs_service_login_questions_items_dialog"));
								if (types[which]
										.equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_login")))) {
									questionType = mContext.getResources()
											.getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_login"));
								} else if (types[which].equals(
										mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_recharge")))) {
									questionType = mContext.getResources()
											.getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_recharge"));
								} else if (types[which].equals(
										mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_feedback")))) {
									questionType = mContext.getResources()
											.getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_feedback"));
								} else if (types[which]
										.equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_guides")))) {
									questionType = mContext.getResources()
											.getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_guides"));
								} else if (types[which].equals(
										mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_suggestion")))) {
									questionType = mContext.getResources()
											.getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_suggestion"));
								} else if (types[which].equals(
										mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_violation")))) {
									questionType = mContext.getResources()
											.getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_violation"));
								} else if (types[which]
										.equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "question_type_others")))) {
									questionType = mContext.getResources()
											.getString(EfunResourceUtil.findStringIdByName(mContext, "efun_platform_question_type_others"));
								}
								// The label always changes to the picked item, but if none of the
								// strings matched, questionType keeps its previous code.
								loginQSTV.setText(types[which]);
							}
						})
				.show();
	}

	/**
	 * Records the picked game and starts a new server-list task for its code, replacing the
	 * previous task. Its callbacks do nothing; the server label's click handler reads the task's
	 * result later.
	 */
	public void GameNamesDialog(final String[] games) {
		new AlertDialog.Builder(mContext).setItems(games, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gameTypeTV.setText(games[which]);
				// which also indexes gameInfoBeanslist, since games was built from that list in
				// the same order.
				currentIndex = which;
				// 根据游戏ID请求区服信息。
				String serviceTypeUrl = EfunResourceUtil.findStringByName(mContext, "efun_platform_url_all_game_to_service_list");
				String dept = "31";
				gameServiceTypeTask = new IPlatCustomServiceServiceTypeTask(mContext, serviceTypeUrl, dept,
						gameInfoBeanslist.get(which).getGameCode(), new IPlatCustomServiceServiceTypeTask.OnCallBack() {

							@Override
							public void callBack() {

							}

							@Override
							public void getServiceInfoFail() {
							}
						});
				gameServiceTypeTask.execute();
			}
		}).show();

	}

	/**
	 * Records the picked server and starts a new role task for the selected game and server codes,
	 * read through currentIndex and ServiceCurrentIndex.
	 */
	public void GameServicesDialog(final String[] gameServices) {
		new AlertDialog.Builder(mContext).setItems(gameServices, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				serviceTypeTV.setText(gameServices[which]);
				ServiceCurrentIndex = which;
				// 根据游戏ID，区服ID请求游戏角色名称及角色ID信息
				String gameRoleTypeUrl = EfunResourceUtil.findStringByName(mContext, "efun_platform_url_all_game_role_list");
				// The callbacks do nothing; the role label's click handler reads this task's list
				// later.
				gameRoleTypeTask = new IPlatCustomGameRoleTypeTask(mContext, gameRoleTypeUrl, mUid,
						gameInfoBeanslist.get(currentIndex).getGameCode(),
						gameServiceInfoBeanslist.get(ServiceCurrentIndex).getServerCode(),
						new IPlatCustomGameRoleTypeTask.OnCallBack() {

							@Override
							public void callBack() {

							}

							@Override
							public void getRoleInfoFail() {
							}
						});
				gameRoleTypeTask.execute();
			}
		}).show();

	}

	/**
	 * Only records the role index and shows its name; no request is made, since the role is the
	 * last level.
	 */
	public void GameRoleDialog(final String[] gameRoles) {
		new AlertDialog.Builder(mContext).setItems(gameRoles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				roleQsTV.setText(gameRoles[which]);
				gameRoleCurrentIndex = which;
			}
		}).show();

	}

	/**
	 * Refreshes mUid from the saved login info; onCreateView calls this before reading the other
	 * saved codes.
	 */
	@Override
	public void initDatas() {
		mUid = LoginInfoSaveUtil.getInstanse().getUid();
	}
}
