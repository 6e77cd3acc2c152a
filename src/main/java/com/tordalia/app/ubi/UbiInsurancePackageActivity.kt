/*
 * Shows the insurance package order for one vehicle object. A caller opens the screen through
 * instance with an id. onCreate styles the action bar and posts one request tagged
 * "ubiInuranceOrderInfo", and uiSuccess fills the header fields from the response detail. That
 * detail also feeds two builders: one groups coverage items into commercial and compulsory
 * sections for a RecyclerView, and the other adds one row per suite item to a bottom list. The
 * shared tag links the post, the progress HUD and the callback branch.
 */
package com.tordalia.app.ubi

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.apai.xfinder4personal.R
import com.tordalia.app.MyApplication
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.ui.base.BaseActivtiy
import com.tordalia.network.OFNetMessage
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class UbiInsurancePackageActivity : BaseActivtiy() {

    companion object {
        /**
         * Does nothing when objid is null, so this path always opens the screen with an id under
         * the "UBI_KEY_MAIN" extra.
         */
        fun instance(context: Context, objid: String?) {
            if (null != objid) {
                val intent = Intent()
                intent.setClass(context, UbiInsurancePackageActivity::class.java)
                intent.putExtra("UBI_KEY_MAIN", objid)
                context.startActivity(intent)
            }
        }
    }

    protected var mOptions: DisplayImageOptions = DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.imagedefault)
            .showImageForEmptyUri(R.drawable.imagedefault)
            .cacheInMemory(true).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubi_insurance_package)
        addTranslucentView()
        initView()

        netInfo()
    }

    private fun netInfo() {
        val venderCode = ""
        // If the extra is missing, the request uses the default car's objId instead.
        val objid = intent.getStringExtra("UBI_KEY_MAIN") ?: MyApplication.getDefaultCar().objId
        showProgressHUD("ubiInuranceOrderInfo")
        netPost("ubiInuranceOrderInfo", PackagePostData.ubiInuranceOrderInfo(venderCode, objid), UbiInuranceOrderInfo::class.java)
    }

    override fun uiSuccess(msg: OFNetMessage?) {

        // Only the tag posted in netInfo is handled. A null message or any other tag falls through
        // to the empty else branch.
        when (msg?.threadName) {
            "ubiInuranceOrderInfo" -> {
                // The cast relies on netPost having been given UbiInuranceOrderInfo as the
                // response class for this tag.
                val data = (msg.responsebean as UbiInuranceOrderInfo).detail
                ImageLoader.getInstance().displayImage(data.insuranceCompanyLogoUrl, findViewById<ImageView>(R.id.vCompanyIcon), mOptions)
                findViewById<TextView>(R.id.vInsuranceCompany).text = data.insuranceCompany ?: ""
                findViewById<TextView>(R.id.vLpno).text = data.lpno ?: ""
                // A null totalPremium leaves just the currency sign and space.
                findViewById<TextView>(R.id.vAllPrice).text = StringBuilder().append("￥ ").append(data.totalPremium ?: "").toString()
                findViewById<TextView>(R.id.vInsuranceCity).text = data.insuredCity ?: ""
                findViewById<TextView>(R.id.vDiscountPolicy).text = getString(R.string.ubi_tip10, data.policyDiscountAmount ?: "")
                findViewById<TextView>(R.id.vDiscountReturn).text = getString(R.string.ubi_tip11, data.dailyCashBack ?: "")

                filterInstranceData(data)

                filterSuiteData(data)
            }
            else -> {

            }
        }
    }

    private fun filterSuiteData(data: UbiInuranceOrderInfo.DetailBean) {
        // An empty suiteList hides the bottom menu. Otherwise the menu is shown and each suite
        // adds one full-width row holding its name and price.
        if (data.suiteList.isEmpty()) {
            findViewById<RelativeLayout>(R.id.vUbiBottomMenu).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.vUbiBottomMenu).visibility = View.VISIBLE
            val suiteBeans = data.suiteList
            suiteBeans.forEach({ itemData ->
                val inflate = View.inflate(this, R.layout.ubi_device_item2, null)
                inflate.findViewById<TextView>(R.id.vDeviceItemName).text = itemData.packageName ?: ""
                inflate.findViewById<TextView>(R.id.vDeviceItemPrice).text = StringBuilder("￥").append(itemData.salePrice ?: "").toString()
                findViewById<LinearLayout>(R.id.vDeviceListLayout).addView(inflate, MATCH_PARENT, WRAP_CONTENT)
            })
        }
    }

    private fun filterInstranceData(data: UbiInuranceOrderInfo.DetailBean) {
        // coverage items are split by insuranceType: "1" and "0"
        val commercialListbean = ArrayList<UbiPackageitemBean>()
        val compulListbean = ArrayList<UbiPackageitemBean>()
        // Each section uses its own guarantee date if present, else the shared guaranteeDate.
        val commercialBean = UbiPackageBean("1", data.commercialGuaranteeDate
                ?: data.guaranteeDate, commercialListbean, data.commercialPremium)
        val compulBean = UbiPackageBean("0", data.compulsoryGuaranteeDate
                ?: data.guaranteeDate, compulListbean, data.compulsoryPremium)

        // The lists are filled after the section beans are built, so the beans must hold these
        // same list objects to see the items. Only types "1" and "0" are kept. For example, types
        // "1","0","2","1" give two commercial items, one compulsory item, and one item dropped.
        data.coverageList.forEach({ itemInfo ->
            val itemBean = UbiPackageitemBean(itemInfo.insuranceName, itemInfo.insurancePremium, itemInfo.insuranceAmount, "0")
            if (itemInfo.insuranceType == "1") {
                commercialListbean.add(itemBean)
                // Each item is created with type "0" and relabelled here to match its section.
                itemBean.instranceType = "1"
            } else if (itemInfo.insuranceType == "0") {
                compulListbean.add(itemBean)
                itemBean.instranceType = "0"
            }
        })

        val vInsuranceRecy = findViewById<RecyclerView>(R.id.vInsuranceRecy)
        vInsuranceRecy.layoutManager = LinearLayoutManager(this)
        // Item spacing comes from the dimen_2 resource, converted to a pixel offset.
        vInsuranceRecy.addItemDecoration(UbiRecycleViewDecoration(this, interval = vInsuranceRecy.resources.getDimensionPixelOffset(com.tordalia.vhr.R.dimen.dimen_2)))
        // The commercial section comes first and the compulsory section second, even when a
        // section has no items.
        vInsuranceRecy.adapter = UbiPackageAdapter(listOf(commercialBean, compulBean))
    }

    fun initView() {
        setTitles("保险套餐")
        mActionBar.title.setTextColor(Color.WHITE)
        // The default button background is cleared so only the white back icon shows against the
        // custom bar background.
        mActionBar.leftBtn.setBackground(null)
        mActionBar.leftBtn.setImageResource(R.drawable.actionbar_back_white_btn)
        mActionBar.setActionBarBackground(getDrawable(R.drawable.new_toptitle_bg))
    }
}
