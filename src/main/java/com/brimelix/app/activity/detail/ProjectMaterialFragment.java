/*
 * Shows a project's materials: a description text and a grid of images. onAttach keeps the
 * activity softly, works out the square cell size for a three-column grid and creates the handler.
 * onCreateView builds the views once, then on every call applies the title bar color and sends a
 * ProjectDataRequest for the project given through setProject. ProjectMaterialCallback passes the
 * reply to showProjectInfo. onDetach drops the activity reference and any queued messages.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.ProjectDataRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 项目信息预览
 */
public class ProjectMaterialFragment extends Fragment {
	/**
	 * Must be set through setProject before onCreateView for the request to carry the right id;
	 * with no project the id sent is 0.
	 */
	private Project project = null;
	
	private TopBarController titleBar;
	int imageSize = 0;
	SoftReference activityRef;
	private GridView imageGrid;
	
	private ImageGridAdapter imageAdapter;
	private TextView tipView;
	
	/**
	 * Starts empty, so the grid shows nothing until a reply arrives.
	 */
	private ArrayList imageList = new ArrayList(6);
	private WeakActivityHandler handler;
	
	private View rootView;
	void showProjectInfo(ProjectDataRequest req) {
		if (req != null && req.success) {
			// An empty description hides the tip text entirely instead of showing a blank line.
			if (Utils.isEmpty(req.description)) {
				tipView.setVisibility(View.GONE);
			}else {
				tipView.setVisibility(View.VISIBLE);
				tipView.setText(req.description);
			}
			// A null images list leaves the grid empty, since setItems skips the copy for null.
			imageAdapter.setItems(req.images);
		}
	}
	
	
	@Override
	public void onAttach(Activity attachTo) {
		super.onAttach(attachTo);
		activityRef = new SoftReference(attachTo);
		// Screen width minus 18*3 scaled by getDensity, split three ways. For example, a 1080 px
		// width at density 3 gives (1080 - 162) / 3 = 306 px per cell.
		imageSize = (int) ((Utils.getScreenSize(attachTo)[0] - 18*3 * BrimelixApplication.getDensity()) / 3);
		handler = new ProjectMaterialHandler(this, attachTo);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are built once and kept in rootView, so later calls reuse them.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_feedback_image_preview, null);
			titleBar = new TopBarController(rootView);
			titleBar.setBackClickListener(new ProjectBackClickListener(this));
			titleBar.setTextsAndVisibility("", "项目资料", "", TopBarVisibility.ShowLeft);
			tipView = (TextView) rootView.findViewById(R.id.fast_find_id_1);
			imageGrid = (GridView) rootView.findViewById(R.id.fragment_feedback_preview_grid);
			imageAdapter = new ImageGridAdapter(this, inflater, imageList);
			imageGrid.setAdapter(imageAdapter);
			rootView.setOnTouchListener(new ProjectTouchListener(this));
		}
		Bundle arguments = getArguments();
		if (arguments != null) {
			int colorResId = arguments.getInt("topColorResId", R.color.bar_orange);
			titleBar.setBackgroundRes(colorResId);
		}
		// The request is sent on every onCreateView call, so returning to the fragment reloads the
		// data into the reused views.
		int projectId = project != null ? project.getProjectId() : 0;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("projectId", "" + projectId);
		ProjectDataRequest request = new ProjectDataRequest(handler, 
				new ProjectMaterialCallback(this));
		request.sendRequest(params);
		return rootView;
	}
	
	public void setProject(Project project) {
		this.project = project;
	}
	
	/**
	 *防止泄露
	 */
	@Override
	public void onDetach() {
		// After this, queued messages can't reach the detached activity. Because handler is
		// nulled, onAttach must run again before another request is built.
		super.onDetach();
		activityRef.clear();
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
	
}
