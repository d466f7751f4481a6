/*
 * Declares an activity whose behaviour comes only from BaseActivity.
 */
package net.velrotia.xmall.ui.mall;

import net.velrotia.xmall.ui.BaseActivity;

public class BrandStoreDetailActivity extends BaseActivity {
}
