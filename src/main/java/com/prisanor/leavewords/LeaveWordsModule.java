/*
 * Shows a full-screen message board over the current web view and reports what the user does back
 * to the script side through the callback context that open saves. open must run first. It
 * inflates the layout, finds the views, wires the listeners, builds the page dots, and then
 * applies the title, length limit, hint and button text from the "msg" argument. The send and back
 * listeners call success on that one saved context with false as the second argument. hideActivity
 * and finishActivity act on the same inflated view. The face panel shows names em_1 to em_108 over
 * six grid pages, and a tapped face is inserted as text read by reflection from the FaceUtil field
 * of that name.
 */
package com.prisanor.leavewords;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.s296267833.ybs.adapter.im.ExpressionAdapter;
import com.s296267833.ybs.adapter.im.FaceViewPagerAdapter;
import com.s296267833.ybs.widget.ExpandGridView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveWordsModule extends UZModule {
	/**
	 * This field is static, so it is shared by every instance of the module. Each call to open
	 * replaces it, and the send and back listeners report to whichever context was saved last.
	 */
	public static UZModuleContext mJsCallback;//点击按钮时回调  
	private LinearLayout faceContainer;// 表情父容器
	private EditText mInput;// 正文编辑框
	private ViewPager faceVp;// 表情容器中间的viewpager
	private ImageButton mBack;// 返回按钮
	private ImageView mFace;
	private TextView mTitle;
	private View titleBar;
	private TextView mInputSum;
	private Button mSend;
	private LinearLayout mLinearLayoutDot;// 轮播的点
	protected List<ImageView> mImageViewDotList;// 轮播点集合
	private InputMethodManager manager;
	private String title;// 1.标题
	private String hint;// 3.输入框提示
	private String btnText;// 4.发送按钮
	/**
	 * Stays 0 until open parses it. The text watcher, the counter and the length filter all read
	 * it.
	 */
	private int textLength;// 2.文字长度
	private int layoutID;
	/**
	 * Set by addFace before the six pages are built, because getGridChildView slices it.
	 */
	private List<String> reslist;
	/**
	 * Root of the inflated layout, which initViews searches. If open has not run, it is null and
	 * the hide and finish methods only print the caught exception.
	 */
	private View child;

	public LeaveWordsModule(UZWebView webView) {
		super(webView);
		Log.i("LeaveWords","执行构造方法");  
	}	
	
	public void jsmethod_open(UZModuleContext moduleContext) { 
		Log.i("LeaveWords","打开成功");  
		// Saved before the view is built, so the listeners wired below report to this context.
		mJsCallback = moduleContext;
		//获取到留言板页面布局文件的ID
		layoutID = UZResourcesIDFinder.getResLayoutID("leave_words_activity_main");
		//布局文件转成view
		child = LayoutInflater.from(mContext).inflate(layoutID, null);
		//设置view的整体大小
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		//给当前页面添加view布局（留言板页面）
		insertViewToCurWindow(child,rlp);
		// 初始化视图
		initViews();
		// 设置添加监听
		setListeners();
		// 设置轮播点
		setCarouselDots();	
		// All four keys are read before any view is touched. One missing or mistyped key therefore
		// skips every setter, leaving the title, hint, filter, button text and counter as the
		// layout defines them.
		try {// 获取参数
			JSONObject obj = moduleContext.optJSONObject("msg");
			// When "msg" is absent an empty object is used, so the lookups below throw JSONException.
			if (obj == null) obj = new JSONObject();
			title = obj.getString("title");
			textLength = obj.getInt("textLength");
			hint = obj.getString("hint");
			btnText = obj.getString("btnText");
			
			mTitle.setText(title);//设置标题
			mInput.setHint(hint);//设置输入框提示内容
			// The filter caps the editable at textLength characters. A face counts as the full
			// length of its inserted text, not as one character.
			mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});//设置字数限制
			mSend.setText(btnText);//设置按钮文本 
			mInputSum.setText("0/" + textLength);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The status bar spacer is shown in immersive state; otherwise it is hidden only if it is
		// currently shown.
		if (inImmerseState()) {
			titleBar.setVisibility(View.VISIBLE);
		} else if (titleBar.isShown()) {
			titleBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 弹出留言成功弹框
	 * @param moduleContext
	 */
	public void jsmethod_FthLeaveMsg(UZModuleContext moduleContext) {
		try {
			JSONObject reture = new JSONObject();
			reture.put("code", 200);
			// Answers this call's own context, not the saved one, before showing the toast.
			moduleContext.success(reture, false);
			Toast.makeText(mContext, "恭喜！留言成功~", Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 留言页面隐藏显示
	 */
	public void jsmethod_hideActivity(UZModuleContext moduleContext) {
		try {
			hideKeyboard();
			// The view is only hidden and stays attached. A later open inflates and inserts a new
			// copy rather than showing this one again.
			child.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	
	/**
	 * 关闭留言页面
	 * @param moduleContext
	 */
	public void jsmethod_finishActivity(UZModuleContext moduleContext) {
		try {
			hideKeyboard();
			// Detaches the view from the window, although the fields still point at it.
			removeViewFromCurWindow(child);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * 设置添加监听
	 */
	private void setListeners() {
		/**
		 * 输入文本改变
		 */
		mInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// The counter shows the editable's current length. For example, 12 characters with
				// a limit of 100 shows 12/100.
				mInputSum.setText(mInput.getText().length() + "/" + textLength);//设置现在字数总和
				// With fewer than 8 characters left, for example 93 typed against a limit of 100
				// (7 remaining), the face panel is closed and the face button stops taking clicks.
				// The toast repeats on every change while the text stays in this range.
				if (textLength - s.length() < 8) {
					Toast.makeText(mContext, "剩余长度只能输入文字哦~", Toast.LENGTH_SHORT).show();
					if (faceContainer.isShown())//如果显示则隐藏
						faceContainer.setVisibility(View.GONE);
					mFace.setClickable(false);// 剩余长度小于8时，不能打开表情
				} else {
					mFace.setClickable(true);// 剩余长度不小于8时，可以打开表情
				}
				// Fires on each change that leaves the text at the limit. The length filter stops
				// it from going past.
				if (mInput.getText().length() >= textLength) {
					Toast.makeText(mContext, "留言不得超过" + textLength + "字哦~", Toast.LENGTH_SHORT).show();
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		/**
		 * 输入框点击事件
		 */
		// 点击留言输入框后隐藏表情
		mInput.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText still handle the touch, so the cursor and
				// keyboard work as usual after the panel closes.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (faceContainer.isShown())
						faceContainer.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				return false;
			}
		});
		/**
		 * 按钮点击事件
		 */
		// 点击发送按钮
		mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so input made only of spaces counts as empty and is
				// not sent.
				String str = mInput.getText().toString().trim();
				if (!TextUtils.isEmpty(str)) { // 非空判读
					JSONObject json = new JSONObject();
					try {
						json.put("msg", str);
						json.put("type", "leaveMsg");
						json.put("code", 200);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Clearing the input after the callback fires the watcher again, which resets
					// the counter to 0/limit.
					mJsCallback.success(json, false);
					mInput.setText("");
				} else {
					Toast.makeText(mContext, "留言不能为空哦~", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 点击表情按钮
		mFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input needs focus because face insertion reads its cursor position through
				// getSelectionStart.
				mInput.requestFocus();//获取光标
				mInput.setFocusableInTouchMode(true);//在触屏模式下设置View是否能够获得焦点
				mInput.requestFocus();//再次获取焦点
				if (faceContainer.isShown()) {
					faceContainer.setVisibility(View.GONE);
				} else {
					// The keyboard is hidden before the panel appears. addFace rebuilds all six
					// pages and sets a new adapter every time the panel opens.
					hideKeyboard();
					faceContainer.setVisibility(View.VISIBLE);
					addFace();
				}
			}
		});
		
		// 点击返回按钮
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject json = new JSONObject();
				try {
					json.put("type", "btnBack");
					json.put("code", 200);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only reports btnBack to the script; the view is neither hidden nor removed here.
				mJsCallback.success(json, false);
			}
		});
	}

	/**
	 * 设置轮播点
	 */
	private void setCarouselDots() {
		// One dot per pager page, six in all. The first dot starts in the selected color to match
		// page 0.
		mImageViewDotList = new ArrayList<ImageView>();
		// These LayoutParams values are raw pixels, not density-scaled.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
		params.rightMargin = 20;
		params.topMargin = 10;
		// 设置点--总共6页6个表情显示面板
		for (int i = 0; i < 6; i++) {
			ImageView imageViewDot = new ImageView(getContext());
			imageViewDot.setLayoutParams(params);
			imageViewDot.setBackgroundColor(Color.parseColor("#cccccc"));
			mLinearLayoutDot.addView(imageViewDot);// 向展示点的容器中添加自定义长宽的圆点
			mImageViewDotList.add(imageViewDot);// 将圆点放入展示点数组中
		}
		mImageViewDotList.get(0).setBackgroundColor(Color.parseColor("#333333"));
	}
	
	/*--------------界面的逻辑处理-----------------*/
	/**
	 * 添加表情
	 */
	protected void addFace() {
		// The 108 names are split 20 per page: pages 1 to 5 hold 100 and page 6 holds the
		// remaining 8. Each page also ends with a delete entry.
		reslist = getExpressionRes(108);

		List<View> views = new ArrayList<View>();
		View gv1 = getGridChildView(1);
		View gv2 = getGridChildView(2);
		View gv3 = getGridChildView(3);
		View gv4 = getGridChildView(4);
		View gv5 = getGridChildView(5);
		View gv6 = getGridChildView(6);
		views.add(gv1);
		views.add(gv2);
		views.add(gv3);
		views.add(gv4);
		views.add(gv5);
		views.add(gv6);
		faceVp.setAdapter(new FaceViewPagerAdapter(views));

		faceVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Resets all six dots and then marks the selected one. position runs from 0 to 5
				// because the adapter holds six views.
				for (int i = 0; i < 6; i++) {
					mImageViewDotList.get(i).setBackgroundColor(Color.parseColor("#cccccc"));
				}
				mImageViewDotList.get(position).setBackgroundColor(Color.parseColor("#333333"));

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	
	/**
	 * Builds grid page i, where i runs from 1 to 6. Page i shows reslist entries from (i-1)*20 up
	 * to i*20, and page 6 runs to the end of the list; a "del" entry is appended last. For
	 * example, page 2 holds em_21 through em_40. Any other i gives a page with only the delete
	 * entry.
	 */
	private View getGridChildView(int i) {
		int faceLayoutID = UZResourcesIDFinder.getResLayoutID("leave_words_face_gridview_item");
		View view = View.inflate(getContext(), faceLayoutID, null);
		int gridviewID = UZResourcesIDFinder.getResIdID("gridview");
		ExpandGridView gv = view.findViewById(gridviewID);
		List<String> list = new ArrayList<String>();

		if (i == 1) {
			List<String> list1 = reslist.subList(0, 20);
			list.addAll(list1);
		} else if (i == 2) {
			list.addAll(reslist.subList(20, 40));
		} else if (i == 3) {
			list.addAll(reslist.subList(40, 60));
		} else if (i == 4) {
			list.addAll(reslist.subList(60, 80));
		} else if (i == 5) {
			list.addAll(reslist.subList(80, 100));
		} else if (i == 6) {
			list.addAll(reslist.subList(100, reslist.size()));
		}
		list.add("del");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(getContext(), 1, list);
		gv.setAdapter(expressionAdapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String filename = expressionAdapter.getItem(position);
				if (filename != ("del")) { // 不是删除键，显示表情
					Class<?> clz;
					try {
						// Reads the public static FaceUtil field named after the item, such as
						// em_5, and turns its string value into styled text. An unknown name
						// throws, and the exception is only printed.
						clz = Class.forName("com.prisanor.leavewords.FaceUtil");
						Field field = clz.getField(filename);
						// 利用反射，取FaceUtil中与filename同名字段的值
						Spannable wc = FaceUtil.getSmiledText(getContext(), (String) field.get(null));

						// 把表情插入输入框
						int index = mInput.getSelectionStart();
						Editable edit = mInput.getEditableText();

						// A cursor at -1 or at the end of the text appends; otherwise the face
						// goes in at the cursor. For example, with 10 characters, cursor 10
						// appends and cursor 4 inserts after the fourth character.
						if (index < 0 || index >= edit.length()) {
							edit.append(wc);
						} else {
							edit.insert(index, wc);// 光标所在位置插入文字
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else { // 删除文字或者表情
					if (!TextUtils.isEmpty(mInput.getText())) {
						int selectionStart = mInput.getSelectionStart();// 获取光标的位置
						if (selectionStart > 0) {
							// Delete looks back to the last '[' before the cursor. For "ab[x]"
							// with the cursor at 5, '[' is at 2, so "[x]" is checked. If it is a
							// FaceUtil key, positions 2 to 5 go at once; otherwise only the
							// character before the cursor is removed.
							String tempStr = mInput.getText().toString().substring(0, selectionStart);// 获取光标前的字符串
							int i = tempStr.lastIndexOf("[");// 获取最后一个'['的位置
							if (i != -1) {// 光标前存在'['
								CharSequence cs = tempStr.substring(i, selectionStart);// 从'['到光标的字符串
								if (FaceUtil.containsKey(cs.toString()))// 是否包含这样的表情
									mInput.getEditableText().delete(i, selectionStart);
								else
									mInput.getEditableText().delete(selectionStart - 1, selectionStart);
							} else {
								mInput.getEditableText().delete(selectionStart - 1, selectionStart);
							}
						}
					}
				}
			}
		});
		return view;
	}
	

	/**
	 * Builds names "em_1" up to "em_<count>", for example count 3 gives em_1, em_2, em_3.
	 */
	private List<String> getExpressionRes(int count) {
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= count; x++) {
			String filename = "em_" + x;
			reslist.add(filename);
		}
		return reslist;

	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideKeyboard() {
		// 窗口软键盘状态不是SOFT_INPUT_STATE_HIDDEN且当前有焦点时才隐藏
		if (getContext().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			// The current focus supplies the window token. With no focused view there is nothing
			// to hide from, so the call is skipped.
			if (getContext().getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getContext().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/** * 初始化视图 */
	private void initViews() {
		// Must run after child is inflated. The pager and the dots row are looked up inside
		// faceContainer, so the layout must nest them there.
		manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mBack = child.findViewById(UZResourcesIDFinder.getResIdID("ib_back"));
		mInput = child.findViewById(UZResourcesIDFinder.getResIdID("et_input"));// 正文编辑框
		mFace = child.findViewById(UZResourcesIDFinder.getResIdID("iv_face"));
		mInputSum = child.findViewById(UZResourcesIDFinder.getResIdID("tv_input_sum"));
		mSend = child.findViewById(UZResourcesIDFinder.getResIdID("btn_send"));
		mTitle = child.findViewById(UZResourcesIDFinder.getResIdID("tv_title"));
		titleBar = child.findViewById(UZResourcesIDFinder.getResIdID("view_status_bar"));
		int faceContainerID = UZResourcesIDFinder.getResIdID("ll_face_container");
		faceContainer = child.findViewById(faceContainerID);// 表情父容器
		int faceVpID = UZResourcesIDFinder.getResIdID("vPager");
		faceVp = faceContainer.findViewById(faceVpID);// 表情容器中间的viewpager
		int dotsID = UZResourcesIDFinder.getResIdID("ll_dots");
		mLinearLayoutDot = faceContainer.findViewById(dotsID);// 轮播的点
	}

}
