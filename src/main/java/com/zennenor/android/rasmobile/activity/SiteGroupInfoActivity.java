/*
 * Builds a screen for creating or editing a named group of cameras: a name field, a list of
 * selected cameras and a list of all cameras, with Save and Cancel buttons. onCreate builds the
 * views in code, reads the create/modify mode and the group key from the intent, and in modify
 * mode copies the stored layout into siteInfo before filling the name field and both lists. Save
 * empties siteInfo, refills it from the name field and the selected cameras, replaces the entry
 * under siteKey in LayoutList, saves the list and closes through onBackPressed. isFilled reports
 * whether the current input may be saved.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.activity.settingitem.TextInputRow;
import com.zennenor.android.rasmobile.store.IndexedName;
import com.zennenor.android.rasmobile.store.ItemList;
import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.util.List;

/**
 * 사이트 그룹 정보 설정 액티비티
 */
public class SiteGroupInfoActivity extends BaseActivity implements View.OnClickListener
{
	static
	{
		SiteGroupInfoActivity.class.getSimpleName();
	}

	// 뷰 ID 및 테마 색상 키
	private static final int SITE_GROUP_EXPANDABLE_BACKGROUND = 11212000;
	private static final int SITE_GROUP_BODY = 11212051;
	private static final int SITE_GROUP_NAME_INFO = 11212060;
	private static final int SITE_GROUP_NAME_SETTING_ITEM = 11212070;
	private static final int SITE_GROUP_SELECTED_CAMERA_INFO = 11212071;
	private static final int SITE_GROUP_ALL_CAMERA_INFO = 11212072;
	private static final int SITE_GROUP_BOTTOM_BAR = 11212090;
	private static final int SAVE_BUTTON = 11212091;
	private static final int CANCEL_BUTTON = 11212092;
	private static final int TEXT_INPUT = 11212311;

	/**
	 * Starts as CREATE; onCreate overwrites it from the intent extras.
	 */
	private int infoType = InfoType.CREATE;
	public static class InfoType
	{
		public final static int CREATE = 0;
		public final static int MODIFY = 1;
	}
	
	/**
	 * Empty when creating; in modify mode it is the key the layout is loaded from and replaced
	 * under, and the one name the duplicate check lets through.
	 */
	String siteKey = "";			// 사이트 그룹 키 스트링
	/**
	 * One object serves both the load in modify mode and the save, which clears and refills it.
	 */
	private ItemList siteInfo = ItemList.create(""); //'사이트 그룹 정보' 객체
	private SiteGroupNameWatcher nameWatcher = new SiteGroupNameWatcher(this);	//'사이트 그룹 이름 변경'을 위한 리스너
	
	private CenteredLabel titleBar = null;
	Button saveButton = null;
	
	/**
	 * The items of this view are exactly what Save writes, and isFilled needs it to be non-empty.
	 */
	SelectedItemsView cameraList = null;					//선택된 카메라 리스트
	private SiteGroupListView allCameraList = null;	//전체 카메라 리스트
	private SiteGroupHolder cameraProvider = new SiteGroupHolder(this); // 카메라 리스트 프로바이더 객체

	// 이름이 비어 있지 않고 다른 사이트/그룹과 중복되지 않으며, 선택된 카메라가 있을 때만 저장 가능
	boolean isFilled()
	{
		// Finds the name row first, then the text field inside that row.
		EditText editText = (EditText) findViewById(SITE_GROUP_NAME_SETTING_ITEM).findViewById(TEXT_INPUT);
		boolean valid;
		if(editText != null && editText.getText() != null && editText.length() > 0)
		{
			String name = editText.getText().toString();
			// Example: when editing "Lobby", typing "lobby" is not a duplicate because the compare
			// ignores case; typing "Gate" while a site or a layout named "Gate" exists is a
			// duplicate.
			boolean duplicated = !siteKey.equalsIgnoreCase(name)
					&& (SiteListManager.getInstance().getSite(name) != null
					|| LayoutList.getInstance().getLayout(name) != null);
			if(duplicated)
			{
				Toast toast = Toast.makeText(this, getString(R.string.RS_DUPLICATE_SITE_DESCRIPTION_EXISTS), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, toast.getXOffset(), toast.getYOffset());
				toast.show();
			}
			valid = !duplicated;
		}
		else
		{
			valid = false;
		}
		// True only when the name is present, not a duplicate, and at least one camera is
		// selected.
		return valid ? !cameraList.isEmpty() : false;
	}
	
	@Override
	protected final int getTitleImage()
	{
		return R.drawable.common_title_addedit;
	}

	@Override
	protected final ViewGroup createTitleView()
	{
		titleBar = new CenteredLabel(this);
		return titleBar;
	}

	@Override
	public void onBackPressed()
	{
		View name2 = findViewById(SITE_GROUP_NAME_SETTING_ITEM);
		if(null == name2)
		{
			super.onBackPressed();
		}
		
		// Hides the soft keyboard for the name field before the activity closes.
		EditText editText = (EditText) name2.findViewById(TEXT_INPUT);
		if(null != editText)
		{
			final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		
		super.onBackPressed();
	}

	//'저장', '취소' 버튼 클릭 핸들러
	public void onClick(View view)
	{
		if(view.getId() == SAVE_BUTTON)
		{
			// dest is the same object as siteInfo, so clearing it drops the camera entries loaded
			// in modify mode before the current selection is added.
			ItemList dest = siteInfo;
			dest.clearItems();

			// 사이트 그룹 이름 저장
			View name = findViewById(SITE_GROUP_NAME_SETTING_ITEM);
			if(null != name)
			{
				// The saved name is the row's second text, which is the user's input.
				dest.setName(((TextInputRow)name).getText2());
			}
			
			// 카메라 리스트 저장
			for(IndexedName camera : cameraList.getItems())
			{
				// Each selected camera keeps both its name and its index.
				dest.addItem(camera.getName(), camera.getIndex());
			}

			// 사이트 그룹 정보 갱신
			LayoutList.getInstance().replaceLayout(siteKey, dest);
			LayoutList.getInstance().save(this);
			
			// Closing through onBackPressed also hides the keyboard.
			onBackPressed();
		}
		else if(view.getId() == CANCEL_BUTTON)
		{
			onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 대형 화면이 아니면 세로 화면으로 고정
		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		//전체 화면 레이아웃 생성
		RelativeLayout base = new RelativeLayout(this);
		base.setBackgroundColor(ValueHolder.getThemeColor(SITE_GROUP_EXPANDABLE_BACKGROUND));
		base.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(base);
		
		//사이트 그룹 설정 레이아웃 생성
		LinearLayout body = new LinearLayout(this);
		body.setId(SITE_GROUP_BODY);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setBackgroundColor(ValueHolder.getThemeColor(body.getId()));

		{
			//전체 화면 레이아웃
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The body sits above the bottom bar by ID, although the bar is added later;
			// RelativeLayout resolves the rule when it lays out.
			params.addRule(RelativeLayout.ABOVE, SITE_GROUP_BOTTOM_BAR);
			base.addView(body, params);
		}
		
			/* 사이트 그룹 설정 View => 'General' 이름, Selected Cameras(선택된 카메라 리스트), All Cameras(전체 카메라 리스트) */
		// SITE GENERAL
		body.addView(ValueHolder.createTitleItem(this, SITE_GROUP_NAME_INFO, getString(R.string.RS_GENERAL)));
		// nameWatcher is attached to the name field so that name edits reach it.
		body.addView(ValueHolder.createEditItem(this, SITE_GROUP_NAME_SETTING_ITEM, getString(R.string.RS_NAME), getString(R.string.RS_DESCRIPTION_HINT), nameWatcher));
		
		// SELECTED CAMERAS 
		{
			body.addView(ValueHolder.createTitleItem(this, SITE_GROUP_SELECTED_CAMERA_INFO, getString(R.string.RS_SELECTED_CAMERAS)));
			
			SelectedItemsView control = new SelectedItemsView(this);
			{
				LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				control.setLayoutParams(prams);
			}
					
			// 컨트롤 등록
			body.addView(control);
			cameraList = control;
		}
		
		// ALL CAMERAS 
		{
			body.addView(ValueHolder.createTitleItem(this, SITE_GROUP_ALL_CAMERA_INFO, getString(R.string.RS_ALL_CAMERAS)));

			// 컨트롤 생성
			{
				SiteGroupHolder header = cameraProvider;
				// The activity is passed twice, as context and as a second argument, together with
				// the camera provider.
				SiteGroupListView control = new SiteGroupListView(this, this, header);
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					// MATCH_PARENT height lets this list take the space left in the body below the
					// earlier rows.
					control.setLayoutParams(params);
				}
					
				// 컨트롤 등록
				body.addView(control);
				allCameraList = control;
			}			
		}
		
		/////////////////////////// " SITE GROUP BOTTOM "
		// 전체 화면 하단(Site Group 설정 적용 또는 종료) 생성 
		{
			LinearLayout bottom = new LinearLayout(this);
			bottom.setId(SITE_GROUP_BOTTOM_BAR);
			bottom.setBackgroundResource(android.R.drawable.bottom_bar);
			bottom.setPadding(ScreenUtil.scaleDpToPixels(4.0f), ScreenUtil.scaleDpToPixels(5.0f), ScreenUtil.scaleDpToPixels(4.0f), ScreenUtil.scaleDpToPixels(1.0f));
			
			// 전체 화면 하단 레이아웃 등록
			{
				RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				prams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				base.addView(bottom, prams);
			}
			
			// 사이트 그룹 설정 저장 버튼
			Button saveButton = new Button(this);
			saveButton.setOnClickListener(this);
			saveButton.setId(SAVE_BUTTON);
			saveButton.setText(getString(R.string.RS_SAVE));
				
			// 저장 버튼 등록
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Weight 1 on both buttons splits the bar's width equally.
				params.weight = 1.0f;
				bottom.addView(saveButton, params);
				this.saveButton = saveButton;
			}
						
			// 취소 버튼 생성
			{
				Button button = new Button(this);
				button.setOnClickListener(this);
				button.setId(CANCEL_BUTTON);
				button.setText(getString(R.string.RS_CANCEL));
				
				// 취소 버튼 등록
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.weight = 1.0f;
					bottom.addView(button, params);
				}
			}
		}
		
		/////////////////////////// " INITIALIZE "
		// 인텐트에서 추가/수정 정보 & 사이트 그룹 키 가져오기
		Bundle extras = getIntent().getExtras();
		if(null != extras)
		{
			// getInt returns 0 when the key is absent, which is CREATE.
			infoType = extras.getInt("SITE_INFO_TYPE");
			if(InfoType.MODIFY == infoType)
			{
				// The key is read only in modify mode, so a created group keeps the empty key.
				siteKey = extras.getString("SITE_INFO_SITEKEY");
			}
		}
		else
		{
			infoType = InfoType.CREATE;
		}
		
		// The title shows the new-layout label when creating and the edit label otherwise.
		titleBar.setLabel(getString(InfoType.CREATE == infoType ? R.string.RS_NEW_LAYOUT : R.string.RS_EDIT));
		
		// 선택된 정보 설정
		switch(infoType)
		{
		case InfoType.MODIFY:
		{
			// Copies the stored layout into siteInfo so that later edits work on that copy.
			siteInfo.assignFrom(LayoutList.getInstance().getLayout(siteKey));
		}
		break;
		default:
			break;
		}

		// 리스팅
		ItemList source = siteInfo;
		if(null == source)
		{
			return;
		}
		
		{
			// Fills the name field with the loaded name, or with siteInfo's initial name when
			// creating.
			View name = findViewById(SITE_GROUP_NAME_SETTING_ITEM);
			if(null != name)
			{
				((TextInputRow)name).setText2(source.getName());
			}
		}

		// One list feeds both views: the all-cameras list marks these entries as selected, and the
		// selected view shows them.
		List<IndexedName> list = source.getItems();
		
		// 전체 카메라 리스트 갱신 
		allCameraList.updateSelection(list);

		// 항목을 컨트롤에 전달
		cameraList.setItems(list);
	}

	@Override
	protected void onDestroy()
	{
		// Only passes on to BaseActivity; no views or lists are released here.
		super.onDestroy();
	}	
	
}
