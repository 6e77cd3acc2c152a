/*
 * Shows a pending-payment screen for one order passed in as a DetailBean extra, and lets the user
 * pick a delivery address and then pay. onCreate sets up the action bar, then init() reads the
 * order, starts a price recalculation, fills the discount, cash-back and total fields, shows the
 * address block and lists one row per suite item. Network replies come back through uiSuccess and
 * are told apart by the thread name given to netPost. The pay button posts the order id, and a
 * successful reply goes to PayMentHelper's payment chooser. The address picker is started with
 * request code 301, and its result replaces the shown name, phone and address.
 */
package com.tordalia.app.ubi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.apai.xfinder4personal.R
import com.tordalia.app.bean.IovSuiteListBean.IovSuiteItem
import com.tordalia.app.bean.UbiAddressBean
import com.tordalia.app.bean.UbiCalcPriceBean
import com.tordalia.app.bean.UbiCreateIovSuiteOrderBean
import com.tordalia.app.bean.UbiInuranceOrderInfo.DetailBean
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.ui.activity.ManageAddressActivity
import com.tordalia.app.ui.base.BaseActivtiy
import com.tordalia.network.OFNetMessage
import com.tordalia.roadlens.RoadLensManager
import com.tordalia.roadlens.util.PayMentHelper

import java.util.ArrayList

class UbiConformPayActivity : BaseActivtiy() {
    lateinit var payHelper: PayMentHelper
    lateinit var ubiData: DetailBean
    private var addressData: UbiAddressBean? = null

    companion object {
        /**
         * The "UBI_KEY_MAIN" key must match the one init() reads back with getSerializableExtra.
         */
        fun instance(context: Context, data: DetailBean) {
            context.startActivity(Intent().also { it.setClass(context, UbiConformPayActivity::class.java) }.also { it.putExtra("UBI_KEY_MAIN", data) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubi_conform_pay)
        // initView() runs before init(), so the action bar is styled before any order data is
        // read.
        addTranslucentView()
        initView()
        // init() assigns the lateinit ubiData, which createItemLayout and clickListener read
        // later.
        init()
    }

    private fun createItemLayout() {
        val inflater = LayoutInflater.from(this)
        // Adds one inflated row per suite item to vDeviceLayout, so calling this more than once
        // would duplicate the rows.
        ubiData.suiteList.forEach {
            val v = inflater.inflate(R.layout.ubi_device_item2, null, false)
            (v.findViewById<TextView>(R.id.vDeviceItemName)).text = it.packageName
            // A null salePrice is shown as "￥0".
            v.findViewById<TextView>(R.id.vDeviceItemPrice).text = "￥" + (it.salePrice?:"0")
            findViewById<LinearLayout>(R.id.vDeviceLayout).addView(v)
        }
    }

    fun init() {
        ubiData = intent.getSerializableExtra("UBI_KEY_MAIN") as DetailBean
        findViewById<LinearLayout>(R.id.vInputAddressLayout).setOnClickListener(clickListener)
        payHelper = PayMentHelper(this)
        findViewById<TextView>(R.id.vReset).setOnClickListener {
            UbiMainActivity.instance(this@UbiConformPayActivity, ubiData)
            finish()
        }
        // Runs before the fields below are filled from the intent extra; those values show only
        // until a "ubiCalcPrice" reply with a detail overwrites them with the server's figures.
        ubiCalcPrice(ubiData)
        findViewById<TextView>(R.id.vDiscountPolicy).text = getString(R.string.ubi_tip10, ubiData.policyDiscountAmount ?: "")
        findViewById<TextView>(R.id.vDiscountReturn).text = getString(R.string.ubi_tip11, ubiData.dailyCashBack ?: "")
        findViewById<TextView>(R.id.vOrderAllPrice).text = ubiData.iovSuiteTotalAmount ?: ""
        // Show the stored address only when name, phone and address are all present
        if (!ubiData.receiptName.isNullOrEmpty() && !ubiData.receiptPhone.isNullOrEmpty() && !ubiData.receiptAddress.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.vInputAddressLayout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.vHasAddressLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.vUserName).text = "${ubiData.receiptName ?: ""} ${ubiData.receiptPhone ?: ""}"
            findViewById<TextView>(R.id.vAddress).text = ubiData.receiptAddress ?: ""
        } else {
            findViewById<LinearLayout>(R.id.vInputAddressLayout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.vHasAddressLayout).visibility = View.GONE
        }
        // This runs after ubiData is assigned, because createItemLayout iterates
        // ubiData.suiteList.
        createItemLayout()
        findViewById<TextView>(R.id.vPay).setOnClickListener {
            ubiCreateIovSuiteOrder()
        }
    }

    private fun ubiCalcPrice(ubiDataBean: DetailBean) {
        // Only packageId is copied into each request item, so the price request carries the order
        // id and the package ids.
        var list = ArrayList<IovSuiteItem>()
        ubiDataBean.suiteList.forEach {
            var item = IovSuiteItem().also { item ->
                item.packageId = it.packageId
            }
            list.add(item)
        }
        // The thread name "ubiCalcPrice" must match the branch in uiSuccess that applies the
        // reply.
        netPost("ubiCalcPrice", PackagePostData.ubiCalcPrice(ubiDataBean.orderId, list), UbiCalcPriceBean::class.java)
    }

    /**
     * This listener is created with the activity, but it reads ubiData only on click, after init()
     * has set it.
     */
    val clickListener = View.OnClickListener {
        // Request code 301 is the one onActivityResult checks, and "order" passes the current
        // order id to the picker.
        startActivityForResult(Intent().also { it.setClass(this, ManageAddressActivity::class.java) }.also { it.putExtra("addressflag", 0).putExtra("order", ubiData.orderId) }, 301)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled pick, leaves the shown address as it was.
        if (301 == requestCode && Activity.RESULT_OK == resultCode) {
            // Expects the picker to return a UbiAddressBean under "UBI_ADDRESS_KEY".
            var addressData = (data?.getSerializableExtra("UBI_ADDRESS_KEY")) as UbiAddressBean
            this.addressData = addressData
            findViewById<LinearLayout>(R.id.vInputAddressLayout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.vHasAddressLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.vUserName).text = "${addressData.receiptName ?: ""} ${addressData.receiptPhone ?: ""}"
            findViewById<TextView>(R.id.vAddress).text = addressData.receiptAddress ?: ""
        }
    }

    private fun ubiCreateIovSuiteOrder() {
        // The progress tag matches the thread name of the request sent next.
        showProgressHUD("ubiCreateIovSuiteOrder")
        // Only the order id is sent for the payment info request.
        netPost("ubiCreateIovSuiteOrder", PackagePostData.ubiCurrentIovSuiteOrderPaymentInfo(ubiData.orderId), UbiCreateIovSuiteOrderBean::class.java)
    }

    override fun uiSuccess(msg: OFNetMessage?) {
        super.uiSuccess(msg)
        // After the base handling, replies with any other thread name are ignored here.
        when (msg?.threadName) {
            "ubiCreateIovSuiteOrder" -> {
                // payHelper was created in init(), and the callback gets the order reply and the
                // RoadLensManager instance.
                payHelper.startChoosePay(UiSuccessPayCallBack(this, msg?.responsebean as UbiCreateIovSuiteOrderBean, RoadLensManager.getInstance(this)))
            }
            "ubiCalcPrice" -> {
                // A missing detail keeps the order's own figures that init() showed.
                var data = (msg?.responsebean as UbiCalcPriceBean).detail ?: return
                findViewById<TextView>(R.id.vDiscountPolicy).text = getString(R.string.ubi_tip10, data.policyDiscountAmount ?: "")
                findViewById<TextView>(R.id.vDiscountReturn).text = getString(R.string.ubi_tip11, data.dailyCashBack ?: "")
                findViewById<TextView>(R.id.vOrderAllPrice).text = data.iovSuiteTotalAmount ?: ""
            }
        }
    }

    fun initView() {
        // Sets a white title and a white back icon on the custom top background.
        setTitles("待支付")
        mActionBar.title.setTextColor(Color.WHITE)
        mActionBar.leftBtn.background = null
        mActionBar.leftBtn.setImageResource(R.drawable.actionbar_back_white_btn)
        mActionBar.setActionBarBackground(getDrawable(R.drawable.new_toptitle_bg))
    }

}
