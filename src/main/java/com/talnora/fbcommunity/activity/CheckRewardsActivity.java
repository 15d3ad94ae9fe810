/*
 * Shows a reward list: it inflates the invite layout by resource name, finds the
 * OSCheckRewardsView in it, and fills that view from the "rewards" extra.
 */
package com.talnora.fbcommunity.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.fbcommunity.activity.view.OSCheckRewardsView;
import com.talnora.fbcommunity.bean.EfunGiftContent;

import java.util.List;

public class CheckRewardsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(EfunResourceUtil.findLayoutIdByName(this, "efun_invite_content"));
        OSCheckRewardsView awardView = (OSCheckRewardsView) findViewById(EfunResourceUtil.findViewIdByName(this, "mCheckRewardsView"));
        // The caller must put a Serializable List of EfunGiftContent under "rewards", because this
        // cast is unchecked.
        @SuppressWarnings("unchecked")
        List<EfunGiftContent> contentlist = (List<EfunGiftContent>) getIntent().getSerializableExtra("rewards");
        awardView.createLayout(contentlist);
    }
}
