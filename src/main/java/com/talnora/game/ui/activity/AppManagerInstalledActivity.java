/*
 * Shows installed packages in a grid. onCreateView reads every installed package from
 * PackageManager into a MatrixCursor whose columns match what AppInstalledAdapter reads, filling
 * only _id and package. It then binds that cursor to the grid inside the content view. Tapping a
 * grid item only shows a toast. RunApp starts a package's MAIN activity by its explicit component.
 */
package com.talnora.game.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.adapter.AppInstalledAdapter;
import com.talnora.game.ui.widget.base.BaseAppManagerInstalledContentView;
import com.talnora.game.ui.widget.base.BaseTitleView;

import java.util.List;

public class AppManagerInstalledActivity extends BaseActivity {
	private GridView ContentGridView;
	private BaseAppManagerInstalledContentView InstalledView;
	private Cursor mCursor;
	private AppInstalledAdapter mInstalledAdapter;

	@Override
	public void onClick(View v) {}

	@Override
	public String xml() {
		return "efun_platform_app_manager_download_installed_listview";
	}

	@Override
	public void onCreateView() {
		mBaseTitleView = (BaseTitleView)findViewById(EfunResourceUtil.findViewIdByName(mContext, "title"));
		mTitleLeftView = mBaseTitleView.getLeftView();
		if(mTitleLeftView != null){
			mTitleLeftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		InstalledView = (BaseAppManagerInstalledContentView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "contentView"));
		ContentGridView = InstalledView.getContentGridView();
		// A row an installed package, in the columns the adapter reads; an installed app has only
		// its id and package name, the download columns stay empty.
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "uri", "title", "description", "media_type",
				"total_size", "local_uri", "status", "reason", "bytes_so_far", "last_modified_timestamp", "package" });
		List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
		// Row _id is the list index, so ids run from 0 to n-1 in the order PackageManager returns
		// the packages.
		for (int i = 0; i < packages.size(); i++) {
			cursor.newRow().add("_id", i).add("package", packages.get(i).packageName);
		}
		mCursor = cursor;
		mInstalledAdapter = new AppInstalledAdapter(mContext, mCursor);
		ContentGridView.setAdapter(mInstalledAdapter);
		ContentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position and id are ignored, so every tap shows the same toast.
				Toast.makeText(mContext, EfunResourceUtil.findStringByName(mContext, "toast_download_starting"), Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	public void requstFromService(int reqType) {}
	
	/**
	 * Looks up the package, which throws NameNotFoundException (caught and printed) if it is
	 * absent. It then finds the activities in that package that answer the MAIN action and starts
	 * the first one.
	 */
	private void RunApp(String packageName)
	{
		try
		{
			PackageInfo pi=getPackageManager().getPackageInfo(packageName,0);
			// No category is added, so any MAIN activity in the package matches, not only launcher
			// ones.
			Intent resolveIntent=new Intent("android.intent.action.MAIN",null);
			resolveIntent.setPackage(pi.packageName);
			List<ResolveInfo> apps=getPackageManager().queryIntentActivities(resolveIntent,0);
			ResolveInfo ri=apps.iterator().next();
			if(ri!=null)
			{
				String activityPackageName=ri.activityInfo.packageName;
	            String className=ri.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);
	           
				// An explicit component sends the start to exactly that activity instead of
				// through intent resolution.
				ComponentName cn = new ComponentName(activityPackageName,className);
				intent.setComponent(cn);
				startActivity(intent);
		     }
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	 }

}
