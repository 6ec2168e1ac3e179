/*
 * Shows one question or article with its answers and their comments, and lets a logged-in user
 * answer, reply, invite, vote, follow or collect it, and share it to WeChat or QQ. onCreate
 * registers the broadcast receiver and reads the launch intent, which carries either a full
 * QuestionBean or only a target id, then starts LoadAnswersTask. That task's onPostExecute pushes
 * the shared answerList, answerCommentsMap and categoryNames into the list adapter, and
 * bindQuestionData fills the list header. Clicks go through onClick, which checks network and
 * login before starting one of the inner AsyncTasks. Login screens return through
 * onActivityResult, which replays the action stored by the static setters.
 */
package com.brasavia.xuejiebang.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.AnswerListAdapter;
import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QueAnswerBean;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.QuestionDetailHang;
import unnamed.QuestionDetailReceiver;
import unnamed.ShareMenuKeyListener;
import unnamed.ShareMenuTouchListener;

// 问题所有回答
public class QuestionDetailActivity extends BaseActivity implements OnClickListener
{
	
	/**
	 * Its label doubles as the follow or collect state: FocusQuestionTask and CollectArticleTask
	 * compare the current text to decide which label to switch to.
	 */
	private Button focusButton = null;					//关注按钮
	/**
	 * Request code for both the register and the login screen; onActivityResult replays
	 * pendingAction only when this code comes back with RESULT_OK.
	 */
	private static final int REQUEST_LOGIN = 1000;
	/**
	 * Public so code outside this class can store it through setPendingAction; after a successful
	 * login onActivityResult reruns VoteAnswerTask with the saved voteAnswerPosition and
	 * voteAnswerTag.
	 */
	public static final int ACTION_VOTE_ANSWER = 1001;//定义一个值
	/**
	 * After a successful login, opens XuejieDetailActivity for targetUserId.
	 */
	public static final int ACTION_OPEN_XUEJIE = 1002;
	private static final int VALUE_ONE = 1;
	private static final int VALUE_TWO = 2;
	private static final int VALUE_FOUR = 4;//定义四个值
	private static final int VALUE_ONE_ALT = 1;//定义一个与VALUE_ONE相等的值
	/**
	 * Written only through setPendingAction and read in onActivityResult; the default 0 matches
	 * neither action, so nothing is replayed.
	 */
	private int pendingAction;//定义一个pendingAction
	/**
	 * Read only through getLastRequestCode; nothing in this class assigns it, so it keeps its
	 * default 0 here.
	 */
	private int lastRequestCode;
	private com.brasavia.xuejiebang.widgets.CommentInputView commentInputView = null;//点击提交按钮的弹出菜单 布局
	private ListView answerListView = null;				//回答列表
	/**
	 * Read from the launch extras: 10 means only a target id was passed, and any value above 0
	 * makes the "return" tag open HomeActivity before finishing.
	 */
	private int sourceType = 0;							//标记从哪里点击进来
	private TextView noDataText = null;					//没有数据时显示的文本
	private PopupWindow sharePopup = null;				//关于分享方式的 框布局
	private ProgressBar loadingProgress;
	private Tencent tencentApi = null;					//qq分享
	private IWXAPI wxApi = null;						//微信分享
	private QuestionsManager questionsManager = null;	//问题管理类
	
	/**
	 * Replaced by a new list at the start of each LoadAnswersTask run and filled by
	 * QuestionsManager. VoteAnswerTask indexes it with the position string it receives, so those
	 * positions must match this list.
	 */
	private List<Model> answerList = null;				//一个用来加载数据用的 model
	/**
	 * The same map instance is handed to the adapter, filled in place by QuestionsManager calls,
	 * and pushed to the list again through updateChildListData.
	 */
	private HashMap<Integer, List<Model>> answerCommentsMap = new HashMap<Integer, List<Model>>();   //一个HashMap 来存放问题回复id  和 回复内容的映射
	
	/**
	 * Filled during LoadAnswersTask; bindQuestionData shows at most the first three entries and
	 * falls back to the question's category title when it is null or empty.
	 */
	private java.util.List<String> categoryNames = null; //所有分类列表
	
	/**
	 * Comes from the intent, or is created empty by a background task, or is replaced by
	 * LoadQuestionTask; several tasks read getmPostType() on it, so that value must not be null.
	 */
	private QuestionBean question = null;				//问题详情
	/**
	 * Stays -1 until it is set from the intent; LoadAnswersTask passes it to QuestionsManager.
	 */
	private int questionId = -1;						//问题id
	private AnswerListAdapter answerAdapter = null;		//回答列表用到的适配器
	
//	顶部导航栏 列表头UI
	private TitleBar titleBar = null;					//顶部的导航条
	private TextView questionTitleText = null;			//问题的标题
	private TextView articleDetailText = null;			//文章详情
	private TextView categoryText = null;				//分类文本
	private TextView category2Text = null;
	private TextView category3Text = null;
	private TextView updateTimeText = null;				//显示的文章的更新时间
	private TextView agreeCountText = null;				//同意的数量
	private TextView addCommentText = null;				//添加评论按钮
		
	private View answerButton = null;					//回答按钮
	private View inviteButton = null;					//邀请按钮
	private View shareButton = null;					//分享按钮
	private View agreeButton = null;					//同意按钮
	private View contentView = null;					//详情信息视图
	
																
	private CollectArticleTask collectArticleTask = null;    	//收藏文章任务
	private UserManager userManager = null;						//用户管理类
	private UserBean targetUser = null;							//目标用户
	private int targetUserId = -1;								//目标用户ID
	/**
	 * Holds an index into answerList as text; VoteAnswerTask parses it with Integer.parseInt, so a
	 * non-numeric value throws there.
	 */
	private String voteAnswerPosition = null;					//被投票回答的位置
	private String voteAnswerTag = null;						//被投票回答的标签
	private LoadUserTask userInfoTask = null;					//获取用户资料
	private VoteAnswerTask voteAnswerTask = null;				//对回答投票同意
	
//	====================================初始化设置任务，后期检测 设置任务=====================================//
	private FocusQuestionTask focusQuestionTask = null;			
	private LoadAnswersTask loadAnswersTask = null;
	private LoadCommentsTask loadCommentsTask = null;
	private RefreshAnswersTask refreshAnswersTask = null;
	private PostAnswerTask postAnswerTask = null;	
	private LoadQuestionTask loadQuestionTask = null;
	private ReplyCommentTask replyCommentTask = null;
	private VoteQuestionTask agreeQuestionTask = null;
	private Handler uiHandler = new QuestionDetailHang(this);						//一个hadler
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_details);
		// The receiver is unregistered in onDestroy without any check, so this registration must
		// always happen; unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		registerBroadCast();
		progressBeforeInitUI();
	}
	/**
	 * Hides the content and shows the progress bar, then picks one of two launch modes;
	 * LoadAnswersTask hides the progress bar when it finishes.
	 */
	public void progressBeforeInitUI()							//初始化UI
	{
		contentView = this.findViewById(R.id.question_activity_view);
		loadingProgress = (ProgressBar) findViewById(R.id.update_progress);
		
		contentView.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.VISIBLE);
		
		titleBar = (TitleBar) this.findViewById(R.id.titlebar);
		titleBar.setMainClickListener(this, "return", "");
		
		titleBar.initTitleBarInfo("", R.drawable.back, -1, "", "");
		
		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this line throws.
		sourceType = getIntent().getExtras().getInt("INTENT_INT_KEY_QuestionDetailActivity", 0);
		
		// In this mode question stays null until LoadAnswersTask creates an empty QuestionBean and
		// fills it. If target_id is missing, no task starts and the progress bar stays visible.
		if (sourceType == 10)               //来源为 10 时只带有目标id
		{
			int questionIdFromNotifi = getIntent().getExtras().getInt("target_id", -1);//获取目标id 不存在id = -1
			if (questionIdFromNotifi != -1)					//如果问题的id 不等于 -1
			{
				questionId = questionIdFromNotifi;
				// The task's onPostExecute runs later on the main thread, so initViews has created
				// the views by the time it uses them.
				startLoadAnswerTask();//开始加载问题的答案
				this.initViews();//初始化视图
			}
		}
		else
		{
			// The "question" extra must hold a QuestionBean. Binding it before the load shows the
			// header at once, and the answers arrive later.
			question = (QuestionBean) getIntent().getExtras().getSerializable("question");//取出传入的问题
			this.initViews();//初始化视图
			this.bindQuestionData();//为问题绑定数据
			questionId = question.getId();//问题的id
			startLoadAnswerTask();//开始加载数据
		}
	}
	
	/**
	 * Creates the manager, inflates the list header, wires every button to onClick and creates the
	 * share SDK instances; LoadQuestionTask also calls it after a fetch.
	 */
	private void initViews()//初始化视图
	{
		questionsManager = new QuestionsManager(this);//初始化一个 问题管理类
		
		contentView.setVisibility(View.VISIBLE);//显示详情视图
		// The title bar now also gets the "ask" tag, which it did not have before the views
		// existed.
		titleBar.setMainClickListener(this, "return", "ask");
		
		View listHeader = LayoutInflater.from(this).inflate(R.layout.question_details_header, null);//获取视图
		
		questionTitleText = (TextView) listHeader.findViewById(R.id.question_title);
		articleDetailText = (TextView) listHeader.findViewById(R.id.article_detail);
		categoryText = (TextView) listHeader.findViewById(R.id.category);
		category2Text = (TextView) listHeader.findViewById(R.id.category2);
		category3Text = (TextView) listHeader.findViewById(R.id.category3);
		updateTimeText = (TextView) listHeader.findViewById(R.id.update_time);
		noDataText = (TextView) findViewById(R.id.no_data);
		agreeCountText = (TextView) listHeader.findViewById(R.id.agree_count);
		
		answerButton = listHeader.findViewById(R.id.btn_answer);
		addCommentText = (TextView) listHeader.findViewById(R.id.add_coment);
		inviteButton = listHeader.findViewById(R.id.btn_invation);
		shareButton = listHeader.findViewById(R.id.btn_share);
		agreeButton = listHeader.findViewById(R.id.btn_agree);
		focusButton = (Button) listHeader.findViewById(R.id.add_focus);
		
		answerButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		focusButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
		
		answerListView = (ListView) findViewById(R.id.answer_list);
		// The header is added before bindQuestionData calls setAdapter; older Android versions
		// accept addHeaderView only before an adapter is set.
		answerListView.addHeaderView(listHeader);
		
		commentInputView = (com.brasavia.xuejiebang.widgets.CommentInputView) findViewById(R.id.comment_view);
		commentInputView.setSendClickListener(this);
		commentInputView.setOnClickListener(this);
		noDataText.setOnClickListener(this);

		questionTitleText.setAutoLinkMask(Linkify.ALL);
		questionTitleText.setMovementMethod(LinkMovementMethod.getInstance());
		// shareToQq and shareToWeixin create these instances again only when they are null.
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}
	
	/**
	 * Cancels five of the tasks, and only those in the RUNNING state. Vote and user tasks are
	 * cancelled later in onDestroy.
	 */
	@Override
	public void onStop()
	{   
		super.onStop();
		if (loadAnswersTask != null)
		{
			if (loadAnswersTask.getStatus() == Status.RUNNING)//判断  任务的执行状态，RUNNING状态表示正在执行
			{
				loadAnswersTask.cancel(true);//参数传入true可以终止子线程
				loadAnswersTask = null;//将子线程任务对象至为空
			}
		}
		if (loadCommentsTask != null)
		{
			if (loadCommentsTask.getStatus() == Status.RUNNING)//判断异步任务的执行状态
			{
				loadCommentsTask.cancel(true);//参数传入true可以终止子线程
				loadCommentsTask = null;//将子线程任务对象至为空
			}
		}
		if (focusQuestionTask != null)
		{
			if (focusQuestionTask.getStatus() == Status.RUNNING)
			{
				focusQuestionTask.cancel(true);
				focusQuestionTask = null;
			}
		}
		if (postAnswerTask != null)
		{
			if (postAnswerTask.getStatus() == Status.RUNNING)
			{
				postAnswerTask.cancel(true);
				postAnswerTask = null;
			}
		}
		if (replyCommentTask != null)
		{
			if (replyCommentTask.getStatus() == Status.RUNNING)
			{
				replyCommentTask.cancel(true);
				replyCommentTask = null;
			}
		}
	}
//	开始加载数据
	public void startLoadAnswerTask()
	{
		// A running load is cancelled and dropped before a new one starts. LoadAnswersTask does
		// not read the "" argument.
		if (loadAnswersTask != null)
		{
			
			if (loadAnswersTask.getStatus() == Status.RUNNING)//status与AsycncTask的状态时刻保持一致
			{
				loadAnswersTask.cancel(true);
				loadAnswersTask = null;
			}
		}
		loadAnswersTask = new LoadAnswersTask();
		loadAnswersTask.execute("");
	}
	
	/**
	 * The three actions are handled by QuestionDetailReceiver, which gets this activity.
	 */
	public void registerBroadCast()//注册一个广播
	{
		IntentFilter filter = new IntentFilter();
		
		filter.addAction("BROADCAST_NOT_LOGIN");
		filter.addAction("BROADCAST_NOT_LOGIN_DoViewOthers");
		filter.addAction("BROADCAST_DO_VOTE");
		
		this.registerReceiver(loginReceiver, filter);//注册一个广播接受者
	}
	
	/**
	 * Fills the header from question. An "article" gets collect or uncollect labels, a visible
	 * agree button and HTML body text; anything else gets follow labels. In both cases
	 * getmHasFocuse() == 0 picks the "add" label.
	 */
	private void bindQuestionData()//绑定问题数据
	{
		if (question != null)//如果问题不为null
		{
			if (question.getmPostType().equals("article"))//判断问题的格式是否为"article"
			{
				addCommentText.setText(this.getResources().getString(R.string.btn_add_comment));
				inviteButton.setVisibility(View.GONE);
				agreeButton.setVisibility(View.VISIBLE);
				articleDetailText.setVisibility(View.VISIBLE);
				agreeCountText.setText(question.getmVoteCount() + "");
				if (question.getmHasFocuse() == 0)
				{
					focusButton.setText(getString(R.string.btn_collect));
				}
				else 
				{
					focusButton.setText(getString(R.string.btn_remove_collect));
				}
				articleDetailText.setText(Html.fromHtml(question.getmArticleDetails()));
			}
			else
			{
				addCommentText.setText(this.getResources().getString(R.string.btn_i_come_to_anwser));
				if (question.getmHasFocuse() == 0)
				{
					focusButton.setText(getString(R.string.btn_add_focus));
				}
				else 
				{
					focusButton.setText(getString(R.string.btn_remove_focus));
				}
			}
			// The title is the answer count followed by a fixed string, for example 5 plus
			// question_detail_title.
			titleBar.initTitleBarInfo(question.getmAnswerCount() + getString(R.string.question_detail_title), 
					R.drawable.back, -1, "", "");
			questionTitleText.setText(Html.fromHtml(question.getmQuestionContent()));
			
			if (categoryNames != null && categoryNames.size() != 0)//如果分类不为null.且长度不为零
			{
				// One name hides the second and third views; two names hide only the third; with
				// four names the default case shows the first three and ignores the last.
				switch(categoryNames.size())
				{
					case 1:
					{
						categoryText.setText(categoryNames.get(0));
						category2Text.setVisibility(View.GONE);
						category3Text.setVisibility(View.GONE);
						break;
					}
					case 2:
					{
						categoryText.setText(categoryNames.get(0));
						category2Text.setVisibility(View.VISIBLE);
						category2Text.setText(categoryNames.get(1));
						category3Text.setVisibility(View.GONE);
						break;
					}
					default:
					{
						categoryText.setText(categoryNames.get(0));
						category2Text.setVisibility(View.VISIBLE);
						category3Text.setVisibility(View.VISIBLE);
						category2Text.setText(categoryNames.get(1));
						category3Text.setText(categoryNames.get(2));
						break;
					}
				}
			}//如果没有分类
			else
			{
				categoryText.setText(question.getmCategoryTitle());
				category2Text.setVisibility(View.GONE);
				category3Text.setVisibility(View.GONE);
			}
			// Questions show their update time and articles their add time.
			if (question.getmPostType().equals("question"))
				updateTimeText.setText(AppUtils.getUpdateTimeString(question.getmUpdateTime()));
			else 
				updateTimeText.setText(AppUtils.getUpdateTimeString(question.getmAddTime()));
			
			// The adapter is created once with the shared list and map; later calls only notify
			// it. setAdapter runs each time, which re-binds the list.
			if (answerList == null)
			{
				answerList = new ArrayList<Model>();
			}
			if (answerAdapter == null)
			{
				answerAdapter = new AnswerListAdapter(this, answerListView, answerList, answerCommentsMap, 
						question.getmBestAnswer(), question, commentInputView);
			}
			else
			{
				answerAdapter.notifyDataSetChanged();
			}
			answerListView.setAdapter(answerAdapter);// 装载回答列表
		}
	}
	
	/**
	 * The managers are created here when null, because onClick and the tasks call questionsManager
	 * even when initViews never ran (launch mode 10 without an id).
	 */
	public void onResume()
	{
		super.onResume();
		if (userManager == null)
		{
			userManager = new UserManager(this);
		}
		if (questionsManager == null)
		{
			questionsManager = new QuestionsManager(this);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// These three tasks are cancelled whatever their state; each cancel is wrapped so that an
		// exception in one cannot skip the next steps.
		if (agreeQuestionTask != null)
		{
			try
			{
				agreeQuestionTask.cancel(true);
				agreeQuestionTask = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (voteAnswerTask != null)
		{
			try
			{
				voteAnswerTask.cancel(true);
				voteAnswerTask = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (userInfoTask != null)
		{
			try
			{
				userInfoTask.cancel(true);
				userInfoTask = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Pairs with registerBroadCast in onCreate.
		this.unregisterReceiver(loginReceiver);
		
		
		
		if (userManager != null)
		{
			userManager.clearSavedSearchInputText(this);
		}
	}

	@Override
	public void clickListListener(String tag, int position, String value, Model data)
	{
		super.clickListListener(tag, position, value, data);
	}
	
	/**
	 * Handles tags from dialogs and the title bar: the sign-in and login tags open a screen for
	 * REQUEST_LOGIN, "Exit_app" finishes and ends the process with System.exit(0), and "return"
	 * finishes.
	 */
	@Override
	public void clickButtonListener(String tag)
	{
		if (tag.equals("dialog_intent_sign_in"))//判断初始tag是否为 "dialog_intent_sign_in"
		{
			startActivityForResult(new Intent(QuestionDetailActivity.this, RegisterActivity.class), REQUEST_LOGIN);
		}
		else if (tag.equals("dialog_intent_login_in"))//判断tag  是否是 “dialog_intent_login_in”
		{
			startActivityForResult(new Intent(QuestionDetailActivity.this, LoginPageActivity.class), REQUEST_LOGIN);
		}
		else if (tag.equals("Exit_app"))
		{
			if (userManager != null)
			{
				userManager.clearSavedSearchInputText(this);
			}
			QuestionDetailActivity.this.finish();
			System.exit(0);
		}
		else if (tag.equals("return"))//如果初始tag  是 “return”
		{
			if (userManager != null)
			{
				userManager.clearSavedSearchInputText(this);
			}
			// Launch modes that pass a positive source, such as 10, go to HomeActivity so that
			// going back lands on the home screen.
			if (sourceType > 0)//如果来源大于0 返回首页
			{
				QuestionDetailActivity.this.startActivity(new Intent(this, HomeActivity.class));
			}
			QuestionDetailActivity.this.finish();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)//获取传回的数据
	{
		if ((requestCode == REQUEST_LOGIN))
		{
			if(resultCode == RESULT_OK)
			{
				// The replayed action depends on state set before login: targetUserId for
				// ACTION_OPEN_XUEJIE, and voteAnswerPosition and voteAnswerTag for
				// ACTION_VOTE_ANSWER.
				switch (pendingAction)
				{
					case ACTION_OPEN_XUEJIE:
					{
						Intent intent = new Intent(this, XuejieDetailActivity.class);
						intent.putExtra("target_id", targetUserId);
						intent.putExtra("INTENT_INT_KEY_XuejieDetailActivity", 11);
						intent.putExtra("INTENT_INT_KEY_fromAdapter", 12);
						this.startActivity(intent);
						break;
					}
					case ACTION_VOTE_ANSWER:
					{
						// A vote still running is not started twice.
						if (voteAnswerTask != null && voteAnswerTask.getStatus() == Status.RUNNING)
							break;
						voteAnswerTask = new VoteAnswerTask();
						voteAnswerTask.execute(voteAnswerPosition, voteAnswerTag);
						break;
					}
					default:
						break;
				}
			}	
		}
		super.onActivityResult(requestCode, resultCode, data);
		return ;
	}
	
	
	

	@Override
	public void onClick(View v)
	{
		// The network and login checks come before the switch, so they apply to every click,
		// including the share menu and closing the input view.
		if (!QuestionsManager.checkNetwork(this))
		{
			questionsManager.showToastMessage(getString(R.string.toast_no_network), 2000);
			return ;
		}
		if (!QuestionsManager.checkIsLogin(this))
		{
			showNormalDialog(10001);
			return ;
		}
		switch (v.getId())
		{
			// The empty-list text and the answer button both open the input in mode 1, which posts
			// an answer.
			case R.id.no_data:
			case R.id.btn_answer:
			{
				commentInputView.setmCommentInputViewHolder(1);
				commentInputView.showInput(false);
				break;
			}
			case R.id.comment_view:
			{
				
				if (commentInputView.getVisibility() == View.VISIBLE)
				{
					commentInputView.hideInput();
				}
				break;
			}
			// The send button acts on the input mode: 1 posts an answer or sends an invitation,
			// and 2 posts a reply to a comment. The validity rule lives in CommentInputView.
			case R.id.btn_comment:
			{
				if (commentInputView.getmCommentInputViewHolder() == 1)
				{
					if (commentInputView.isValidComment())
					{
						if (commentInputView.getIsInvation())
						{
							// InviteTask is not kept in a field, so pressing send again while one
							// runs starts another.
							new InviteTask().execute(commentInputView.getInputContent());
						}
						else 
						{
							// A post already running makes this click return without any message.
							if (postAnswerTask != null)
							{
								if (postAnswerTask.getStatus() == Status.RUNNING)
									return ;
							}
							postAnswerTask = new PostAnswerTask();
							postAnswerTask.execute(commentInputView.getInputContent());
						}
					}
					else
					{
						AppUtils.showToastMessage(this, "回答的字数太少啦，至少10个字没问题吧？", 1000);
					}
				}
				else if (commentInputView.getmCommentInputViewHolder() == 2)
				{
					if (commentInputView.isValidComment())
					{
						if (replyCommentTask != null)
						{
							if (replyCommentTask.getStatus() == Status.RUNNING)
								return ;
						}
						replyCommentTask = new ReplyCommentTask();
						replyCommentTask.execute(commentInputView.getInputContent());
					}
					else
					{
						AppUtils.showToastMessage(this, "请确保符合：1<评论的字数<140", 1000);
					}
				}
				break;
			}
			case R.id.btn_agree:
			{
				if (question != null)
				{
					if (agreeQuestionTask == null || agreeQuestionTask.getStatus() != Status.RUNNING)
					{
						agreeQuestionTask = new VoteQuestionTask();
						agreeQuestionTask.execute("");
					}
				}
				break;
			}
			case R.id.add_focus:
			{
				//点击关注逻辑
				showNormalDialog(10003);
				if (question != null && question.getmPostType().equals("article"))
				{
					if (collectArticleTask == null || collectArticleTask.getStatus() != Status.RUNNING)
					{
						collectArticleTask = new CollectArticleTask();
						collectArticleTask.execute("");
					}
				}
				else
				{
					if (focusQuestionTask == null || focusQuestionTask.getStatus() != Status.RUNNING)
					{
						focusQuestionTask = new FocusQuestionTask();
						focusQuestionTask.execute("");
					}
				}
				break;
			}
			case R.id.btn_invation:
			{
				commentInputView.showInput(true);
				break;
			}
			case R.id.btn_share:
			{
				showShareMenu();
				break;
			}
			// weixin passes 1 (chat session) and pengyouquan passes 0 (timeline); the popup is
			// closed after each share.
			case R.id.weixin:
			{
				shareToWeixin(1);
				hideCategoryChoosehWindow();
				break;
			}	
			case R.id.pengyouquan:
			{
				shareToWeixin(0);
				hideCategoryChoosehWindow();
				break;
			}
			case R.id.qq:
			{
				shareToQq();
				hideCategoryChoosehWindow();
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * Sends a QQ share with req_type 1, the question text as title and the category as summary.
	 * The target URL ends in post type and id, so articles and questions link to different pages,
	 * and no result listener is passed.
	 */
	private void shareToQq()
	{
		if (tencentApi == null)
			tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);

		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", question.getmQuestionContent());
		bundle.putString("summary", question.getmCategoryTitle());
		bundle.putString("targetUrl", "http://www.qa-site.example/?/" + 
				question.getmPostType() + "/" + question.getId());
		bundle.putString("imageUrl", "http://static.qa-site.example/others/share_icon.jpg");
		bundle.putString("appName", this.getString(R.string.app_name));
		
		tencentApi.shareToQQ(this, bundle , null);
	}
	
	/**
	 * Shares a webpage message to WeChat. whichTab 0 goes to the timeline with the question text
	 * as title; any other value goes to a chat session with title and description swapped. A toast
	 * is shown when WeChat is not installed.
	 */
	private void shareToWeixin(int whichTab)
	{   
		if (wxApi == null)
		{
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
			wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		}
		boolean isSupport = wxApi.isWXAppInstalled();
		if (isSupport)
		{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://www.qa-site.example/?/" + 
					question.getmPostType() + "/" + question.getId();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			
			if (whichTab == 0)
			{
				msg.title = question.getmQuestionContent();
				msg.description = question.getmCategoryTitle();
			}
			else
			{
				msg.title = question.getmCategoryTitle();
				msg.description = question.getmQuestionContent();
			}
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launch);
			// The thumbnail is the launcher icon turned into bytes; the true argument goes to
			// AppUtils.bmpToByteArray as is.
			msg.thumbData = AppUtils.bmpToByteArray(thumb, true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The timestamp gives each request its own transaction string.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			req.scene = (whichTab == 0)?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		}
		else
		{
			questionsManager.showToastMessage(getString(R.string.toast_not_install_weixin), 2000);
		}
	}
	
	
	
	
	
	
	/**
	 * Builds the popup once and reuses it; each call toggles it, showing it under the share button
	 * when hidden and dismissing it when shown.
	 */
	private void showShareMenu()
	{
		if (sharePopup == null)
		{
			View v = (View)getLayoutInflater().inflate(R.layout.share_menu, null);
			View weixinButton = v.findViewById(R.id.weixin);
			View pengyouquanButton = v.findViewById(R.id.pengyouquan);
			View qqButton = v.findViewById(R.id.qq);
			weixinButton.setOnClickListener(this);
			pengyouquanButton.setOnClickListener(this);
			qqButton.setOnClickListener(this);
			// The popup is focusable, and with outside touch enabled and a background drawable
			// set, a touch outside the popup dismisses it.
			sharePopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			sharePopup.setOutsideTouchable(true);
			// 0x000000 has alpha 0, so the background is fully transparent.
			ColorDrawable cd = new ColorDrawable(0x000000);
			sharePopup.setBackgroundDrawable(cd);
			v.setOnTouchListener(new ShareMenuTouchListener(this));
			v.setOnKeyListener(new ShareMenuKeyListener(this));
		}
		if (!sharePopup.isShowing())
		{
			// Shifts the popup 86 pixels left of the share button's left edge.
			sharePopup.showAsDropDown(shareButton, -86, 0);
		}
		else
		{
			hideCategoryChoosehWindow();
		}
	}
	
	/**
	 * Does nothing when the popup was never built or is not showing, so the share-button handlers
	 * can call it unconditionally.
	 */
	public void hideCategoryChoosehWindow()
	{
		if (sharePopup != null && sharePopup.isShowing())
		{
			sharePopup.dismiss();
		}
	}
	
	@Override
	protected void onPause()
	{  
		super.onPause();
	}
	
	/**
	 * Field initializers run when the object is constructed, before onCreate, so registerBroadCast
	 * always sees this receiver.
	 */
	private BroadcastReceiver loginReceiver = new QuestionDetailReceiver(this);
	
	/**
	 * Cancels a running question fetch and starts a new one for the given id string.
	 */
	public void startGetQueInfoTask(String question_id)// 根据问题id获取一个问题内容
	{
		if (loadQuestionTask != null)
		{
			if (loadQuestionTask.getStatus() == Status.RUNNING)
			{
				loadQuestionTask.cancel(true);
				loadQuestionTask = null;
			}
		}
		loadQuestionTask = new LoadQuestionTask();
		loadQuestionTask.execute(question_id);
	}
	/**
	 * The background thread spins until isShowing() is false and isDismiss() is true, both
	 * inherited from BaseActivity. Then the main thread opens InterludeActivity.
	 */
	class InterludeTask extends AsyncTask<String, Integer, String> 
	{    
	    @Override  
	    protected String doInBackground(String... params)
	    {   
		    while(isShowing() || !isDismiss())
		    {}
			return null;
	    }  
	    		
	    protected void onPostExecute(String result)  
	    {  
			super.onPostExecute(result);
			Intent intent = new Intent(QuestionDetailActivity.this, InterludeActivity.class);
			startActivity(intent);
	    }
	}
	/**
	 * Fetches the question by id and keeps the first list element as question; a null or empty
	 * list sets question to null. With no network the result stays null and question is left as it
	 * was, so initViews runs only when question is non-null.
	 */
	class LoadQuestionTask extends AsyncTask<String, Integer, String> 
	{ 
		@Override
		protected String doInBackground(String... params) 
		{
			if (question == null)
				question = new QuestionBean();
			String result = null;
			if (UserManager.checkNetwork(QuestionDetailActivity.this))
			{
				List<Model> tempList = QuestionsManager.getQuestionAnswersByID_ex(params[0]);
				if (tempList != null && tempList.size() > 0)
				{
					question = (QuestionBean)tempList.get(0);
					result = "";
				}
				else
				{
					question = null;
				}
			}
			return result;
		}
		
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if (question != null)
			{
				initViews();
			}
		}
	}
	/**
	 * 获取用户资料并打开其详情页
	 *
	 */
	class LoadUserTask extends AsyncTask<String, Integer, String> 
	{ 
		@Override
		protected String doInBackground(String... params) 
		{
			targetUser = new UserBean();
			List<Model> userList = userManager.getUserInfoFromServer_ex(params[0]);
			targetUser = (UserBean)userList.get(0);
			return "";
		}
		
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			Intent intent = new Intent(QuestionDetailActivity.this, XuejieDetailActivity.class);
			if (targetUser.getmIsSenior() > 0)
			{
				intent.putExtra("xuejie", targetUser);
			}
			else
			{
				intent.putExtra("un_xuejie", targetUser);
			}
			startActivity(intent);
		}
	}
	/**
	 * 收藏或取消收藏文章
	 *
	 */
	class CollectArticleTask extends AsyncTask<String, Integer, String> 
	{ 
		@Override
		protected String doInBackground(String... params) 
		{
			return questionsManager.collectArticle(question.getId() + "");
		}
		
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			
			if ((result != null) && result.equals(""))//为 "" 时表示操作成功
			{
				if (focusButton.getText().toString().equals(getString(R.string.btn_collect)))//点击后为"收藏"
				{
					questionsManager.showToastMessage(focusButton.getText().toString() +
							getString(R.string.toast_operation_succeed), 1000);
					focusButton.setText(getString(R.string.btn_remove_collect));
				}
				else//点击后变为"取消收藏"
				{
					questionsManager.showToastMessage(focusButton.getText().toString() +
							getString(R.string.toast_operation_succeed),  1000);
					focusButton.setText(getString(R.string.btn_collect));
				}
			}
			else	//失败时显示返回的信息
			{
				if (result != null)
				{
					questionsManager.showToastMessage(result, 2000);
				}
			}
			QuestionDetailActivity.this.dismissNormalDialog();
		}
	}
	
	
//	==================================================根据问题ID获取问题详情的异步任务=======================================
	class LoadAnswersTask extends AsyncTask<String, Integer, String>
	{
		//AsyncTask<Params, Progress, Result>
		//Params：启动任务执行的输入参数，比如http请求的URL。
		//Progress：后台任务执行的百分比。
		//Result：后台执行任务最终返回的结果，比如String。
		//执行顺序：onPreExecute() > doInBackground(Params...) > onProgressUpdate(Progress...) > onPostExecute(String)
		@Override                    
		protected String doInBackground(String... params)                              
		{                                   
			String result = null;//返回的结果
			try 
			{
				answerList = new ArrayList<Model>();//新建模型链表
				categoryNames = new ArrayList<String>();//新建分类链表
				if (question == null)
					question = new QuestionBean();//新建问答模型
				if (questionsManager == null)
					questionsManager = new QuestionsManager(QuestionDetailActivity.this);//新建问答处理类
				if (question.getmPostType().equals("article"))//判断问题的提交形式是否是"article"
				{
					result = questionsManager.getArticleAnswersByID(answerList, question, questionId, categoryNames);//根据文章的Id去获取问答内容
				}
				else
				{
					result = questionsManager.getQuestionAnswersByID(answerList, question, questionId, categoryNames, answerCommentsMap);//根据问题的ID号去获取问答内容
				}
			} 
			catch (NullPointerException e) 
			{
				e.printStackTrace();
				result = "无法连接服务器，请稍后重试!";
			}
			catch (Throwable e)
			{
			}
			return result;
		}
		protected void onPostExecute(String result)
		{
			// An empty string means success; anything else, null included, goes to the toast. If
			// the count is 0 but 3 answers arrived, the count becomes 3, so the empty text stays
			// hidden.
			super.onPostExecute(result);
			getLoadingProgress(QuestionDetailActivity.this).setVisibility(View.GONE);
			if (question.getmAnswerCount() == 0 && answerList.size() > 0)
			{
				question.setmAnswerCount(answerList.size());
			}
			if (!QuestionsManager.checkNetwork(QuestionDetailActivity.this))
			{
				questionsManager.showToastMessage(getString(R.string.toast_no_network), 2000);
			}
			if ((result == null) || !result.equals(""))
			{
				questionsManager.showToastMessage(result, 2000);
			}
			if (answerList == null)
			{
				answerList = new ArrayList<Model>();
			}
			if (answerAdapter == null)
			{
				answerAdapter = new AnswerListAdapter(QuestionDetailActivity.this, answerListView, answerList, answerCommentsMap, 
						question.getmBestAnswer(), QuestionDetailActivity.this.question, QuestionDetailActivity.this.commentInputView);
			}
			// updateData swaps in the new list instance, because this run replaced answerList with
			// a fresh ArrayList.
			answerAdapter.updateData(answerList, answerCommentsMap, question.getmBestAnswer());
			answerAdapter.notifyDataSetChanged();
			bindQuestionData();
			// A count of 0 shows the "no answers" text. A positive count with an empty list shows
			// the "fetch failed" text, for example a count of 4 with nothing returned.
			if (question.getmAnswerCount() == 0)
			{
				noDataText.setVisibility(View.VISIBLE);
				noDataText.setText(getString(R.string.no_answers_notify));
			}
			else if (answerList.size() == 0)
			{
				noDataText.setVisibility(View.VISIBLE);
				noDataText.setText(getString(R.string.get_answers_failed));
			}
			else
			{
				noDataText.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * These static accessors give code outside this class reach to the private fields; each setter
	 * returns the value it stored.
	 */
	public static int getLastRequestCode(QuestionDetailActivity questionDetailActivity) {
		return questionDetailActivity.lastRequestCode;
	}
	
	public static int setPendingAction(QuestionDetailActivity questionDetailActivity, int action) {
		questionDetailActivity.pendingAction = action;
		return action;
	}
	
	public static VoteAnswerTask setVoteAnswerTask(QuestionDetailActivity questionDetailActivity, VoteAnswerTask task) {
		questionDetailActivity.voteAnswerTask = task;
		return task;
	}
	
	public static String setVoteAnswerPosition(QuestionDetailActivity questionDetailActivity, String position) {
		questionDetailActivity.voteAnswerPosition = position;
		return position;
	}
	
	public static int setTargetUserId(QuestionDetailActivity questionDetailActivity, int userId) {
		questionDetailActivity.targetUserId = userId;
		return userId;
	}
	
	public static ProgressBar getLoadingProgress(QuestionDetailActivity questionDetailActivity) {
		return questionDetailActivity.loadingProgress;
	}
	
	public static String setVoteAnswerTag(QuestionDetailActivity questionDetailActivity, String tag) {
		questionDetailActivity.voteAnswerTag = tag;
		return tag;
	}
	
	public static VoteAnswerTask getVoteAnswerTask(QuestionDetailActivity questionDetailActivity) {
		return questionDetailActivity.voteAnswerTask;
	}
	
	public static String getVoteAnswerPosition(QuestionDetailActivity questionDetailActivity) {
		return questionDetailActivity.voteAnswerPosition;
	}
	
	public static String getVoteAnswerTag(QuestionDetailActivity questionDetailActivity) {
		return questionDetailActivity.voteAnswerTag;
	}
//	===============================================================================================================================
	
	class LoadCommentsTask extends AsyncTask<String, Integer, String> 
	{ 
		@Override
		protected String doInBackground(String... params) 
		{
			try 
			{
				questionsManager.getQuestionAnswersComments(answerCommentsMap, answerList);//获取答案的评论
			} 
			catch (NullPointerException e) 
			{
				e.printStackTrace();
			}
			return params[0];
		}
		
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if (answerAdapter != null)
				answerAdapter.updateChildListData(answerCommentsMap);
		}
	}
	
	/**
	 * 发起邀请的请求
	 *
	 */
	class InviteTask extends AsyncTask<String, Integer, String> 
	{ 
		@Override
		protected String doInBackground(String... params) 
		{
			QuestionDetailActivity.this.showNormalDialog(10003);
			return questionsManager.invateOther(params[0]);
		}
		//result 为 “” 时表示 邀请成功
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if ("".equals(result))
			{
				commentInputView.hideInput();
				questionsManager.showToastMessage(QuestionDetailActivity.this.getString(R.string.toast_invation_succeed), 2000);
				//重新加载问题的答案
				if (QuestionDetailActivity.this.loadAnswersTask != null)
				{
					if (QuestionDetailActivity.this.loadAnswersTask.getStatus() == AsyncTask.Status.RUNNING)
					{
						QuestionDetailActivity.this.loadAnswersTask.cancel(true);
						QuestionDetailActivity.this.loadAnswersTask = null;
					}
				}
				QuestionDetailActivity.this.loadAnswersTask = new LoadAnswersTask();
				QuestionDetailActivity.this.loadAnswersTask.execute("");
			}
			else if ("0".equals(result))
			{
				questionsManager.showToastMessage(QuestionDetailActivity.this.getString(R.string.toast_invation_failed), 2000);
			}
			else if (result != null)
			{
				questionsManager.showToastMessage(result, 2000);
			}
			QuestionDetailActivity.this.dismissNormalDialog();
		}
	}
	
	/**
	 * 发起发布回复的请求
	 *
	 */
	class PostAnswerTask extends AsyncTask<String, Integer, String> 
	{ 
		@Override
		protected String doInBackground(String... params) 
		{
			QuestionDetailActivity.this.showNormalDialog(10003);
			if (question.getmPostType().equals("article"))
			{
				return questionsManager.postAnswerArticle(question.getId(), params[0]);
			}
			else
			{
				return questionsManager.postAnswerQuestion(question.getId(), params[0]);
			}
		}
		
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if ((result != null) && result.equals(""))
			{
				commentInputView.hideInput();
				questionsManager.showToastMessage(getString(R.string.toast_answer_succeed), 2000);
				if (loadAnswersTask != null)
				{
					if (loadAnswersTask.getStatus() == Status.RUNNING)
					{
						loadAnswersTask.cancel(true);
						loadAnswersTask = null;
					}
				}
				userManager.clearSavedSearchInputText(QuestionDetailActivity.this);
				//重新加载问题回复内容
				loadAnswersTask = new LoadAnswersTask();
				loadAnswersTask.execute("");
			}
			else if ("0".equals(result))
			{
				questionsManager.showToastMessage(getString(R.string.toast_answer_failed), 2000);
			}
			else if (result != null)
			{
				questionsManager.showToastMessage(result, 2000);
			}
			QuestionDetailActivity.this.dismissNormalDialog();
		}
	}
	/**
	 * 对回答进行点赞或取消点赞
	 *
	 */
	public class VoteAnswerTask extends AsyncTask<String, Integer, String> 
	{ 
		QueAnswerBean answer = null;
		String answerTag = "";
		UserBean answerAuthor = null;
		int answerPosition = -1;
		@Override
		protected String doInBackground(String... params) 
		{
			QuestionDetailActivity.this.showNormalDialog(10003);
			if (questionsManager == null)
				questionsManager = new QuestionsManager(QuestionDetailActivity.this);
			if (question == null)
				return null;
			
			String result = null;
			answerTag = params[1];
			answerPosition = Integer.parseInt(params[0]);
			answer = (QueAnswerBean) answerList.get(answerPosition);
			answerAuthor = answer.getmUser();
			// The answer id is put after "answer_id=", so id 42 gives "answer_id=42&value=1".
			String url = "http://www.qa-site.example/?/api/question/answer_vote/?answer_id=&value=1".replace("answer_id=", 
					"answer_id=" + answer.getId());
			result = questionsManager.doVoteAnswer(url);
			return result;
		}
		
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if (result != null)
			{
				// The adapter must tag each answer's count view with the answer id;
				// findViewWithTag compares with equals, so the tag must be the same boxed type.
				TextView agreeText = (TextView)answerListView.findViewWithTag(answer.getId());
				if (agreeText != null)
				{
					// Local state follows the toggle: -1 and 0 become 1 with the count up one, 1
					// becomes 0 with the count down one, and other values are left alone.
					switch (answer.getmVoteValue())
					{
						case -1:
						{
							answer.setmVoteValue(1);
							answer.setmVoteCount(answer.getmVoteCount() + 1);
							Toast.makeText(getApplicationContext(), "取消反对，加赞", Toast.LENGTH_SHORT).show();
							break;
						}
						case 0:
						{
							answer.setmVoteValue(1);
							answer.setmVoteCount(answer.getmVoteCount() + 1);
							Toast.makeText(getApplicationContext(), "点赞成功", Toast.LENGTH_SHORT).show();
							break;
						}
						case 1:
						{
							answer.setmVoteValue(0);
							answer.setmVoteCount(answer.getmVoteCount() - 1);
							Toast.makeText(getApplicationContext(), "取消点赞", Toast.LENGTH_SHORT).show();
							break;
						}
						default:
							break;
					}
					if (agreeText != null)
					{
						// The label shows the count text returned by the server rather than the
						// local count, and is hidden when that text is "0".
						agreeText.setText(result + "");
						if (result.equals("0"))
						{
							agreeText.setVisibility(View.GONE);
						}
						else 
						{
							agreeText.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			QuestionDetailActivity.this.dismissNormalDialog();
		}
	}
//	-----------------------------------------------------------发表回复弹出框  进行回复异步任务-------------------------------------------------
	class ReplyCommentTask extends AsyncTask<String, Integer, String> 
	{ 
		@Override
		protected String doInBackground(String... params) 
		{
			QuestionDetailActivity.this.showNormalDialog(10003);
			return null;
		}
		
		/**
		 * On "" it hides the input, restarts RefreshAnswersTask and clears the saved input text;
		 * other non-null text is shown as a toast.
		 */
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			QuestionDetailActivity.this.dismissNormalDialog();
			if ("".equals(result))//为 "" 时回复成功
			{
				commentInputView.hideInput();
				if (QuestionDetailActivity.this.refreshAnswersTask != null)//如果刷新任务不为空
				{
					if (QuestionDetailActivity.this.refreshAnswersTask.getStatus() == AsyncTask.Status.RUNNING)
					{
						QuestionDetailActivity.this.refreshAnswersTask.cancel(true);
						QuestionDetailActivity.this.refreshAnswersTask = null;	
					}
				}
				QuestionDetailActivity.this.refreshAnswersTask = new RefreshAnswersTask();
				QuestionDetailActivity.this.refreshAnswersTask.execute("");
				userManager.clearSavedSearchInputText(QuestionDetailActivity.this);
			}
			else if (result != null)
			{
				AppUtils.showToastMessage(QuestionDetailActivity.this, result, 1000);
			}
		}
	}
	
	
	/**
	 * Refetches comments for the answers already in the map, only when the map has entries, then
	 * pushes the map to the adapter and dismisses the dialog.
	 */
	class RefreshAnswersTask extends AsyncTask<String, Integer, String> 
	{ 
		@Override
		protected String doInBackground(String... params) 
		{
			QuestionDetailActivity.this.showNormalDialog(10003);
			if (answerCommentsMap != null && !answerCommentsMap.isEmpty())
			{
				if (questionsManager == null)
					questionsManager = new QuestionsManager(QuestionDetailActivity.this);
				questionsManager.reGetQuestionAnswersComments(answerCommentsMap, -1);
			}
			return null;
		}
		
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if (answerAdapter != null)
			{
				answerAdapter.updateChildListData(answerCommentsMap);
			}
			QuestionDetailActivity.this.dismissNormalDialog();
			
		}
	}
	/**
	 * 对文章点赞或取消点赞
	 *
	 */
	
	class VoteQuestionTask extends AsyncTask<String, Integer, String> 
	{ 
		@Override
		protected String doInBackground(String... params) 
		{
			String url = "http://www.qa-site.example/?/api/article/vote/?item_id=&type=article&rating=".replace("item_id=", 
					"item_id=" + question.getId());
			if (question.getmVoteValue() == 0)
			{
				return questionsManager.doVote(url + "1");
			}
			else 
			{
				return questionsManager.doVote(url + "0");
			}
		}
		
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if (result == null)
			{
				questionsManager.showToastMessage(getString(R.string.toast_send_request_failed), 2000);
			}
			else if (result.equals(""))
			{
				if (question.getmVoteValue() == 0)
				{
					question.setmVoteValue(1);
					question.setmVoteCount(question.getmVoteCount() + 1);
					agreeCountText.setText(question.getmVoteCount() + "");
				}
				else 
				{
					question.setmVoteValue(0);
					if (question.getmVoteCount() > 0)
					{
						question.setmVoteCount(question.getmVoteCount() - 1);
						agreeCountText.setText(question.getmVoteCount() + "");
					}
				}
			}
			else
			{
				questionsManager.showToastMessage(result, 2000);
			}
		}
	}
	/**
	 * 该问题的关注或取消关注
	 *
	 */
	class FocusQuestionTask extends AsyncTask<String, Integer, String> 
	{ 
		@Override
		protected String doInBackground(String... params) 
		{
			if (questionsManager == null)
				questionsManager = new QuestionsManager(QuestionDetailActivity.this);
			return questionsManager.addAttentionQuestion(question.getId() + "");
		}
		
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			
			if ((result != null) && result.equals(""))
			{
				if (focusButton.getText().toString().equals(getString(R.string.btn_add_focus)))
				{
					questionsManager.showToastMessage(focusButton.getText().toString() + 
							getString(R.string.toast_operation_succeed), 1000);
					focusButton.setText(getString(R.string.btn_remove_focus));
				}
				else
				{
					questionsManager.showToastMessage(focusButton.getText().toString() + 
							getString(R.string.toast_operation_succeed),  1000);
					focusButton.setText(getString(R.string.btn_add_focus));
				}
			}
			else
			{
				if (result != null)
				{
					questionsManager.showToastMessage(result, 2000);
				}
			}
			QuestionDetailActivity.this.dismissNormalDialog();
		}
	}
}
