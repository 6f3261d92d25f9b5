/*
 * Shows a list of devices fetched from the server and lets the user rename or remove one. onCreate
 * builds the views and three requests, then loads the list; a successful load stores the body in
 * deviceList and either creates the adapter or tells it to rebind. The action sheet leads either
 * to the sliding name bar, whose clear button sends a rename, or to a confirm dialog that sends a
 * remove, and a success of either reloads the list. Rename and remove both act on selectedDevice.
 * The shared loading dialog is shown before each request and dismissed by the list response or by
 * a failure.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.model.DeviceInfo;
import com.brimelix.app.api.request.DeviceListRequest;
import com.brimelix.app.api.request.DeviceRemoveRequest;
import com.brimelix.app.api.request.DeviceRenameRequest;
import com.brimelix.app.api.request.ResponseListener;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.dialog.DeviceActionSheet;

import java.util.HashMap;
import java.util.List;

public final class DeviceManagementActivity extends BaseActivity {

	private RelativeLayout rootLayout;
	
	TopBarController titleBar;
	
	LinearLayout searchLayout;
	
	ImageView clearButton;
	
	EditText nameEditText;
	
	private RecyclerView recyclerView;
	
	private EmptyDataView loadingOverlay;
	
    private DeviceAdapter adapter;
    
    private DeviceListRequest deviceListRequest;
    private DeviceRenameRequest renameRequest;
    private DeviceRemoveRequest removeRequest;
    
    List<DeviceInfo> deviceList;
    
    boolean pendingFlag;
    DeviceInfo selectedDevice;
    
    DeviceActionSheet actionSheet;
    PromptDialog confirmDialog;
    
    /**
     * Resolved once in onCreate, so later readers get plain ints instead of a resource lookup each
     * time.
     */
    int textGrayColor;
    int whiteBgColor;
    
    /**
     * Built on first use and cleared before each reuse, so a request never carries a key left from
     * an earlier call.
     */
    private HashMap<String, String> renameParams;
    private HashMap<String, String> removeParams;

	public DeviceManagementActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_management);

		textGrayColor = getResources().getColor(R.color.text_gray_w_d);
		whiteBgColor = getResources().getColor(R.color.common_white_bg);
		
		// Views are set up first because the request callbacks touch them, and the requests must
		// exist before loadDevices calls execute on the list request.
		initViews();
		initTasks();
		
		loadDevices(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		AnalyticsHelper.onPause(context);
	}

	/**
	 * The flag only decides whether the dialog is shown here; the rename and remove callbacks pass
	 * false because they show it themselves just before.
	 */
	private void loadDevices(boolean showStatusBar) {
		if (showStatusBar) loadingDialog.show();
		deviceListRequest.execute(null);
	}
	
	protected void initTasks() {
		
		deviceListRequest = new DeviceListRequest(requestContext, new ResponseListener<List<DeviceInfo>>() {

			@Override
			public void onFailure(String code, String message, String extra) {
				super.onFailure(code, message, extra);
				
				// The overlay with its retry action appears only while no adapter exists, that is
				// before any list has loaded; after that a failed refresh leaves the old list on
				// screen.
				if (adapter == null) {
					setLoadingVisible(true);
				}
				
				loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(List<DeviceInfo> body) {
				// The list reference is replaced as a whole, then the overlay is removed and the
				// adapter is created or rebound.
				deviceList = body;
				
				loadingDialog.dismiss();
				setLoadingVisible(false);
				refreshList();
			}
		});
		
		renameRequest = new DeviceRenameRequest(requestContext, new ResponseListener<String>() {

			@Override
			public void onFailure(String code, String message, String extra) {
				super.onFailure(code, message, extra);
				
				loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(String body) {
				// The bar slides away and the dialog stays up through the reload, which the list
				// callbacks then dismiss.
				pendingFlag = true;
				nameEditText.clearFocus();
				
				animateSearchBar(false);
				
				loadingDialog.show();
				loadDevices(false);
			}
		});
		
		removeRequest = new DeviceRemoveRequest(requestContext, new ResponseListener<String>() {

			@Override
			public void onFailure(String code, String message, String extra) {
				super.onFailure(code, message, extra);
				
				loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(String body) {
				pendingFlag = true;
				
				loadingDialog.show();
				loadDevices(false);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Both are created lazily, so either may still be null; releasing them here keeps them
		// from outliving the activity's window.
		if (actionSheet != null) {
			actionSheet.destroy();
		}
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
	}

	private void initViews() {
		rootLayout = (RelativeLayout) ViewFinder.find(this, R.id.just_used_to_locate_03);
		titleBar = new TopBarController(context);
		titleBar.setup("", "设备管理", "", TopBarVisibility.ShowLeft);
		titleBar.setOnLeftClickListener(new TopBarController.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
		titleBar.setOnRightClickListener(new TopBarController.OnRightClickListener() {
			@Override
			public void onClick() {
				// The visibility check picks the direction, so repeated taps alternate between
				// sliding the bar in and out.
				if (searchLayout.getVisibility() == View.GONE) {
					animateSearchBar(true);
				} else {
					animateSearchBar(false);
				}
			}
		});
		
		searchLayout = (LinearLayout) ViewFinder.find(this, R.id.fast_find_id_1);
		searchLayout.setClickable(true);
		// Start off-screen to the right; slid in when renaming
		searchLayout.setTranslationX(Utils.getScreenSize(context)[0]);
		
		clearButton = (ImageView) ViewFinder.find(searchLayout, R.id.img_all_delete);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Clearing also submits at once: the trimmed name is empty, so a rename with
				// DeviceName "" is sent for selectedDevice.
				nameEditText.setText(null);
				renameDevice();
			}
		});
		
		nameEditText = (EditText) ViewFinder.find(searchLayout, R.id.et_device_name);
		nameEditText.setOnEditorActionListener(new DeviceNameActionListener(this));
		nameEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// INVISIBLE rather than GONE keeps the button's space, so the field doesn't shift
				// as text comes and goes.
				clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});
		
		recyclerView = (RecyclerView) ViewFinder.find(this, R.id.just_used_to_locate_02);
	}
	
	private void setLoadingVisible(boolean visible) {
		// Hiding destroys and detaches the overlay and drops the reference, so the next show
		// builds a fresh one; hiding when none exists does nothing.
		if (!visible) {
			if (loadingOverlay == null) return;
			
			loadingOverlay.destroy();
			rootLayout.removeView(loadingOverlay.getView());
			loadingOverlay = null;
			
			return;
		}
		
		if (loadingOverlay == null) {
			loadingOverlay = new EmptyDataView(this);
			View v = loadingOverlay.getView();
			// -1 is MATCH_PARENT for both sides; with the BELOW rule the overlay fills the area
			// under just_used_to_locate_01, and adding it at index getChildCount makes it the last
			// child so it draws over the list.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
			lp.addRule(RelativeLayout.BELOW, R.id.just_used_to_locate_01);
			rootLayout.addView(v, rootLayout.getChildCount(), lp);
			
			loadingOverlay.setOnRetryListener(new EmptyDataView.OnRetryListener() {

				@Override
				public void onRetry() {
					loadDevices(true);
				}
			});
		}
		
		loadingOverlay.showState(1);
	}
	
	private void animateSearchBar(final boolean toShow) {
		// The target is x 0 to show or the screen width to hide, reached over 200 ms.
		searchLayout.animate().translationX(toShow ? 0 : Utils.getScreenSize(this)[0]).setDuration(200).setListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				// VISIBLE is set when sliding in starts and GONE only when sliding out ends, so
				// the bar can be seen during both slides.
				if (toShow) {
					searchLayout.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!toShow) {
					searchLayout.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
	}
	
	final void showActionSheet() {
		if (actionSheet == null) {
			actionSheet = new DeviceActionSheet(this);
			actionSheet.setCancelable(true);
			actionSheet.setItems("重命名", "删除设备");
			actionSheet.setOnFirstItemClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Renaming reuses the slide-in bar; focusing and selecting all the text lets
					// typing replace whatever the field holds.
					actionSheet.dismiss();
					animateSearchBar(true);
					nameEditText.requestFocus();
					nameEditText.selectAll();
				}
			});
			
			actionSheet.setOnSecondItemClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					actionSheet.dismiss();
					showDeleteDialog();
				}
			});
			
			actionSheet.setOnCancelClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					actionSheet.dismiss();
				}
			});
		}
		
		actionSheet.show();
	}
	
	final void showDeleteDialog() {
		if (confirmDialog == null) {
			confirmDialog = new PromptDialog(this, "删除后，再次登录该设备将\n需要重新验证。", true, true, false);
			confirmDialog.setConfirmText("确认删除");
			confirmDialog.setCancelText("取消");
			confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
					removeDevice();
				}
			});
			
			confirmDialog.setOnCancelClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			});
		}
		
		confirmDialog.show();
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open name bar and only leaves the screen when the bar isn't
		// VISIBLE.
		if (searchLayout.getVisibility() == View.VISIBLE) {
			animateSearchBar(false);
			return;
		}
		
		super.onBackPressed();
	}
	
    final void refreshList() {
        // The first call wires the layout manager and adapter; later calls keep that adapter and
        // only ask it to rebind.
        if (adapter == null) {
        	adapter = new DeviceAdapter(this);
        	
        	LinearLayoutManager ll = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        	recyclerView.setLayoutManager(ll);
        	recyclerView.setAdapter(adapter);
        } else {
        	adapter.notifyDataSetChanged();
        }
    }
    
	final void renameDevice() {
		// Nothing is sent while no device is selected; otherwise the dialog is shown before the
		// request. Example: a field holding "  Pixel 7 " is sent as DeviceName "Pixel 7".
		if (selectedDevice == null) return;
		
		loadingDialog.show();
		
		if (renameParams == null) {
			renameParams = new HashMap<String, String>(2);
		} else {
			renameParams.clear();
		}
		
		String name = nameEditText.getText().toString().trim();
		
		renameParams.put("DeviceId", selectedDevice.deviceId);
		renameParams.put("DeviceName", name);
		
		renameRequest.execute(renameParams);
	}
    
	final void removeDevice() {
		// Same guard and map reuse as renameDevice, with DeviceId as the only key.
		if (selectedDevice == null) return;
		loadingDialog.show();
		
		if (removeParams == null) {
			removeParams = new HashMap<String, String>(1);
		} else {
			removeParams.clear();
		}
		
		removeParams.put("DeviceId", selectedDevice.deviceId);
		
		removeRequest.execute(removeParams);
	}
    
    // Uses the device name, otherwise a label derived from the platform or model
    String getDeviceLabel(DeviceInfo device) {
    	// Example: an empty name with platform "android" gives the Android label; an empty name
    	// with platform "ios" and model "iPad8,1" gives "iPad8,1"; the same with an empty model
    	// gives "iPhone".
    	if (device == null) return "";
		
    	return !Utils.isEmpty(device.name) ? 
    				device.name : (
    		"android".equals(device.platform) ? "Android设备" : (
    			Utils.isEmpty(device.model) ? "iPhone" :
    			device.model
    		)
    	);
    }
}
