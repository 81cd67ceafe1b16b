/*
 * Shows a two-pane category browser. The left column holds one label per top-level category, and
 * the right pane is a two-column grid of the selected category's sub-categories. refreshData
 * fetches the categories through HttpManager, fills data and calls parseData. parseData rebuilds
 * the labels, highlights the first one and fills the grid through refreshChildUI. Clicking a label
 * swaps the highlight and rebuilds the grid. Clicking a grid cell goes to onClick, which opens
 * ProductListActivity. onCreateView must run init before any response arrives, because parseData
 * and refreshChildUI use the parent and child layouts that init looks up.
 */
package com.ys.yb.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ys.yb.R;
import com.ys.yb.common.http.HttpManager;
import com.ys.yb.common.http.ResultCallback;
import com.ys.yb.common.utils.ScreenUtil;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.main.activity.YsBaseActivity;
import com.ys.yb.product.activity.ProductListActivity;
import com.ys.yb.product.model.ProType;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.image.ImageOptions;
import org.xutils.image.ImageOptions.Builder;
import org.xutils.x;

public class TypeFragment extends Fragment implements View.OnClickListener {
	/**
	 * Assigned in onCreateView by casting the host, so the host has to be a YsBaseActivity. It
	 * supplies the context for toasts, colors and the category labels.
	 */
	private YsBaseActivity activity;

	private LinearLayout parent;
	private LinearLayout child;
	/**
	 * The currently highlighted category label. parseData sets it for index 0 before any label can
	 * be clicked, and the click handler relies on it to reset the old highlight.
	 */
	private TextView current;

	/**
	 * Shared image options: default_picture is shown while a sub-category image loads and when it
	 * fails.
	 */
	private Builder builder;

	/**
	 * Top-level categories from the last successful response, each holding its sub-categories.
	 * While it is empty, resuming or toggling visibility triggers a new fetch.
	 */
	private ArrayList<ProType> data = new ArrayList<ProType>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_type, container,
				false);
		activity = (YsBaseActivity) this.getActivity();

		init(mainView);

		return mainView;
	}

	private void init(View mainView) {
		builder = new ImageOptions.Builder();
		builder.setLoadingDrawableId(R.mipmap.default_picture);
		builder.setFailureDrawableId(R.mipmap.default_picture);

		parent = (LinearLayout) mainView.findViewById(R.id.parent);
		child = (LinearLayout) mainView.findViewById(R.id.child);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A fetch starts only while no categories are loaded, so coming back to a filled screen
		// does not request them again.
		if (data == null || data.size() == 0) {
			refreshData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// This runs on both hide and show, so either change retries the fetch while the list is
		// still empty.
		if (data == null || data.size() == 0) {
			refreshData();
		}
	}

	private void parseData() {
		try {

			// The labels are cleared before rebuilding, so a second response replaces them instead
			// of adding a duplicate column.
			parent.removeAllViews();
			for (int i = 0; i < data.size(); i++) {
				final ProType proType = data.get(i);

				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						ScreenUtil.dip2px(50));
				TextView tv = new TextView(activity);
				tv.setLayoutParams(lp);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(activity.getResources().getColor(
						R.color.sbc_header_text));
				tv.setText(proType.getCategory_name());
				// The tag carries the category, so the click handler can read it back without
				// using the loop index.
				tv.setTag(proType);
				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// The previous label goes back to the unselected background and text color
						// before the clicked label becomes current.
						current.setBackgroundResource(R.color.fragment_bg);
						current.setTextColor(activity.getResources().getColor(
								R.color.sbc_header_text));

						current = (TextView) view;
						current.setBackgroundResource(R.color.white);
						current.setTextColor(activity.getResources().getColor(
								R.color.system_text_color));

						ProType pt = (ProType) view.getTag();
						refreshChildUI(pt);
					}

				});
				// The first category starts selected and fills the grid, so the right pane is
				// never empty after a load.
				if (i == 0) {
					current = tv;
					tv.setBackgroundResource(R.color.white);
					tv.setTextColor(activity.getResources().getColor(
							R.color.system_text_color));
					refreshChildUI(proType);
				}
				parent.addView(tv, lp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshChildUI(ProType proType) {
		child.removeAllViews();
		int count = proType.getTwoCategory().size();
		// Two cells per row, rounded up: 5 sub-categories give ceil(2.5) = 3 rows, and the last
		// row holds index 4 plus an empty cell.
		int count2 = (int) Math.ceil(count / 2f);
		for (int i = 0; i < count2; i++) {
			LinearLayout row = new LinearLayout(getActivity());
			row.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					ScreenUtil.dip2px(180));
			// Both cells get weight 1, so each takes half of the row's width.
			lp.weight = 1;

			View cv1 = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_type_fragment, null);
			row.addView(cv1, lp);
			// The fragment itself handles sub-category clicks in onClick, using the ProType set as
			// the cell's tag.
			cv1.setOnClickListener(this);

			ProType item = proType.getTwoCategory().get(i * 2);
			cv1.setTag(item);
			ImageView cv1Pic = (ImageView) cv1.findViewById(R.id.pic);
			TextView cv1Name = (TextView) cv1.findViewById(R.id.name);
			cv1Name.setText(item.getCategory_name());
			x.image().bind(cv1Pic, "http://api.mall.example/upload/" + item.getImage_url(),
					builder.build());

			LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT,
					ScreenUtil.dip2px(180));
			lp3.weight = 1;
			View cv2 = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_type_fragment, null);
			row.addView(cv2, lp3);

			// With 5 sub-categories, row i = 2 checks 5 < 5, which fails, so the second cell is
			// hidden.
			if (i * 2 + 1 < count) {
				cv2.setOnClickListener(this);

				ProType item1 = proType.getTwoCategory()
						.get(i * 2 + 1);
				cv2.setTag(item1);
				ImageView cv2Pic = (ImageView) cv2.findViewById(R.id.pic);
				TextView cv2Name = (TextView) cv2.findViewById(R.id.name);
				cv2Name.setText(item1.getCategory_name());
				x.image().bind(cv2Pic,
						"http://api.mall.example/upload/" + item1.getImage_url(),
						builder.build());
			} else {
				// INVISIBLE keeps the empty cell's half width, so a lone last item stays the same
				// size as the others. It has no tag or listener.
				cv2.setVisibility(View.INVISIBLE);
			}

			LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			child.addView(row, lp2);
		}
	}

	public void refreshData() {
		HttpManager.ProductHttp().getCategory(new ResultCallback(activity) {

			@Override
			public void onSuccess(JSONObject obj) {
				// The loading dialog is dismissed first, whatever the response holds.
				LoadingDialog.dismissProgressDialog();
				if (obj != null) {
					try {
						// Only a code of "200" is parsed. Any other code shows the server's msg
						// text as a toast.
						if (obj.getString("code").equals("200")) {
							String result = obj.getString("data");
							Gson gson = new Gson();
							JsonParser parser = new JsonParser();
							JsonElement el = parser.parse(result);
							// If data is not a JSON array, the list and the screen are left as
							// they were, with no message.
							if (el.isJsonArray()) {
								JsonArray jsonArray = el.getAsJsonArray();
								// A second answer (a request sent while the first was still
								// running) replaces the list rather than adding to it.
								data.clear();
								Iterator it = jsonArray.iterator();
								while (it.hasNext()) {
									JsonElement e = (JsonElement) it.next();
									ProType item = gson.fromJson(e,
											ProType.class);
									data.add(item);
								}
								parseData();
							}
						} else {
							Toast.makeText(activity, obj.getString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Any exception while reading or mapping the response, including a missing
						// key, ends in the generic data-error toast.
						Toast.makeText(activity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

		});
	}

	@Override
	public void onClick(View view) {
		Object obj = view.getTag();
		// Only cells tagged with a ProType open the product list, so the hidden filler cell does
		// nothing.
		if (obj != null && obj instanceof ProType) {
			ProType pt = (ProType) obj;
			Intent intent = new Intent(getActivity(), ProductListActivity.class);
			// The sub-category id is passed to ProductListActivity under the key "categoryId".
			intent.putExtra("categoryId", pt.getId());
			getActivity().startActivity(intent);
		}
	}
}
