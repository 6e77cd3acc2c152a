/*
 * Shows one insurance order passed in through the fragment arguments, lets the user pick gift
 * packages, re-prices the order on each change and submits it. onActivityCreated runs init, which
 * fills the views from the order and records its suites in mSelectGift, then requests the suite
 * list. When that list arrives, the order's packages are pre-ticked, the list is handed to
 * UbiGiftsListView and a price is requested. Each price response updates the discount and total
 * texts and is kept in pricaBean. Tapping pay posts the order, and that success opens
 * UbiConformOrderActivity with the kept price detail. Every response comes back through uiSuccess,
 * matched by the tag string given to netPost.
 */
package com.tordalia.app.ubi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.apai.xfinder4personal.R
import com.tordalia.app.MyApplication
import com.tordalia.app.bean.IovSuiteListBean
import com.tordalia.app.bean.UbiCalcPriceBean
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.ui.base.BaseFragment
import com.tordalia.network.OFBaseBean
import com.tordalia.network.OFNetMessage
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class UbiCallbackFragment : BaseFragment() {

    /**
     * Used for the company logo: imagedefault is shown while loading and for an empty URI, and
     * images are cached in memory.
     */
    protected var mOptions = DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.imagedefault)
        .showImageForEmptyUri(R.drawable.imagedefault)
        .cacheInMemory(true)
        .build()
    /**
     * Assigned in init from the arguments, so anything that reads it before init has run throws.
     */
    lateinit var dataBean: UbiInuranceOrderInfo.DetailBean
    /**
     * Holds the latest ubiCalcPrice response; while it is null, a successful submission does
     * nothing.
     */
    var pricaBean: UbiCalcPriceBean? = null
    var curObjid: String? = null


    /**
     * init must run before iovSuiteList: the suite-list response reads mSelectGift, which init
     * fills, and it needs the view that onCreateView inflated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        iovSuiteList()
    }

    /**
     * Maps packageId to the order's suite; if two suites share a packageId, the later one wins.
     */
    private val mSelectGift: MutableMap<String, UbiInuranceOrderInfo.SuiteListBean> = mutableMapOf()


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 with RESULT_OK is handled; the chosen index defaults to 0 when the
        // extra is absent, and the price is recomputed for the new choice.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            val chosenIndex = data?.getIntExtra("UBI_DEVICE_CHOOSE", 0)
            requireView().findViewById<UbiGiftsListView>(R.id.vGifView).apply {
                chooseIndex = chosenIndex!!
            }
            ubiCalcPrice()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the same layout that UbiCallbackActivity uses as its content.
        return inflater.inflate(R.layout.activity_ubi_callback, container, false)
    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        // The argument is put there by instance(); the cast to a non-null type throws if it is
        // missing.
        dataBean = arguments?.getSerializable("UBI_KEY_MAIN") as UbiInuranceOrderInfo.DetailBean
        // The default car's objId is used only when the key is absent from the arguments.
        curObjid = arguments?.getString("UBI_DEVICE_KEY", MyApplication.getDefaultCar().objId)
        requireView().findViewById<TextView>(R.id.vPolicy).apply {
            text = getString(R.string.ubi_tip17, dataBean.insuranceNo)
        }
        requireView().findViewById<TextView>(R.id.vDiscountPolicy).apply {
            text =
                getString(R.string.ubi_tip10, dataBean.policyDiscountAmount)
        }
        requireView().findViewById<TextView>(R.id.vDiscountReturn).apply {
            text =
                getString(R.string.ubi_tip11, dataBean.dailyCashBack)
        }
        requireView().findViewById<TextView>(R.id.vAllPriceNum).apply {
            text = dataBean.totalPremium
        }
        // Records the order's current packages so the suite-list response can mark them as
        // selected.
        for (item in dataBean.suiteList) {
            val id = item.packageId
            mSelectGift.put(id, item)
        }
        requireView().findViewById<ImageView>(R.id.vCompanyIcon).apply {
            ImageLoader.getInstance().displayImage(dataBean.insuranceCompanyLogoUrl, this, mOptions)
        }
        requireView().findViewById<TextView>(R.id.vInsuranceCompany).apply {
            text = dataBean.insuranceCompany
        }
        requireView().findViewById<TextView>(R.id.vLpno).apply {
            text = dataBean.lpno
        }
        requireView().findViewById<TextView>(R.id.vAllPrice).apply {
            // Shows the same total as vAllPriceNum, prefixed with the U+FFE5 currency sign.
            text = "\uFFE5${dataBean.totalPremium}"
        }
        requireView().findViewById<TextView>(R.id.submitPay).apply {
            setOnClickListener {
                // Submits with an empty cash-back contact phone.
                ubiImprovingInsuranceOrder("")
            }
        }
        requireView().findViewById<UbiGiftsListView>(R.id.vGifView).apply {
            // Each gift choice in the list triggers a fresh price calculation.
            gifCallBack = object : UbiGiftsListView.GifCallBack {
                override fun chooseGit() {
                    ubiCalcPrice()
                }
            }
        }
        requireView().findViewById<TextView>(R.id.vPolicy).setOnClickListener {
            val mContext = activity
            if(mContext != null){
                // Falls back to the default car when no objid was stored.
                val objid = curObjid ?: MyApplication.getDefaultCar().objId
                UbiInsurancePackageActivity.instance(mContext, objid)
            }
        }
    }

    /**
     * 提交支付
     */
    private fun ubiImprovingInsuranceOrder(cashBackContactPhone: String) {
        // The HUD key and the netPost tag use the same string; uiSuccess switches on that tag.
        showProgressHUD("ubiImprovingInsuranceOrder")
        // Only the contact phone and the order id carry values; the four other fields are sent as
        // empty strings.
        val cspackage = PackagePostData.ubiImprovingInsuranceOrder(
            "",
            "",
            "",
            cashBackContactPhone,
            "",
            dataBean.orderId
        )
        netPost("ubiImprovingInsuranceOrder", cspackage, OFBaseBean::class.java)
    }

    private fun ubiCalcPrice() {
        // Sends the order id together with the current gift selection; no progress HUD is shown
        // for this request.
        val giftsListView = requireView().findViewById<UbiGiftsListView>(R.id.vGifView)
        val pack = PackagePostData.ubiCalcPrice(
            dataBean.orderId,
            giftsListView.getGifData()
        )
        netPost("ubiCalcPrice", pack, UbiCalcPriceBean::class.java)
    }

    private fun iovSuiteList() {

        val cspackage = PackagePostData.iovSuiteList()
        showProgressHUD("iovSuiteList")
        netPost("iovSuiteList", cspackage, IovSuiteListBean::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun uiSuccess(msg: OFNetMessage?) {
        super.uiSuccess(msg)
        when (msg?.threadName) {
            "iovSuiteList" -> {
                val info = msg.responsebean as IovSuiteListBean
                // Example: if a group's packageSubTypeList has packageIds A, B, C and the order
                // holds B, the group gets iccheck = true and selectIndex = 1; when several match,
                // the last match sets selectIndex.
                info.detail.dataList.forEach {
                    for (i in 0 until it.packageSubTypeList.size) {
                        val selectP = mSelectGift.get(it.packageSubTypeList.get(i).packageId)
                        if (selectP != null) {
                            it.iccheck = true
                            it.selectIndex = i
                        }
                    }
                }
                requireView().findViewById<UbiGiftsListView>(R.id.vGifView).apply {
                    setData(info.detail.dataList, this@UbiCallbackFragment)
                }
                // The first price is requested only after setData, so getGifData reflects the
                // pre-ticked selection.
                ubiCalcPrice()
            }
            "ubiImprovingInsuranceOrder" -> {
                // Moves on to confirmation only after at least one price response has arrived.
                if (pricaBean != null) {
                    // A missing price detail is filled with the order's own discount, cash-back
                    // and suite-total figures.
                    if (pricaBean!!.detail == null) {
                        pricaBean?.detail = UbiCalcPriceBean.Detail().apply {
                            policyDiscountAmount = dataBean.policyDiscountAmount
                            dailyCashBack = dataBean.dailyCashBack
                            iovSuiteTotalAmount = dataBean.iovSuiteTotalAmount
                        }
                    }
                    val mContext = activity
                    if (mContext != null) {
                        UbiConformOrderActivity.instance(
                            mContext,
                            dataBean,
                            requireView().findViewById<UbiGiftsListView>(R.id.vGifView).getGifData(),
                            pricaBean!!.detail
                        )
                    }
                    // Finishes the host activity after starting the confirmation screen.
                    activity?.finish()
                }
            }
            "ubiCalcPrice" -> {
                // Kept so that a later submission can pass this price detail on to the
                // confirmation screen.
                pricaBean = msg.responsebean as UbiCalcPriceBean
                // A missing detail shows the order's own figures, as the submission does.
                val detail = pricaBean!!.detail ?: UbiCalcPriceBean.Detail().apply {
                    policyDiscountAmount = dataBean.policyDiscountAmount
                    dailyCashBack = dataBean.dailyCashBack
                    iovSuiteTotalAmount = dataBean.iovSuiteTotalAmount
                }
                requireView().findViewById<TextView>(R.id.vDiscountPolicy).apply {
                    // A null field clears the text instead of showing a formatted string.
                    text =
                        if (detail.policyDiscountAmount != null) getString(
                            R.string.ubi_tip10,
                            detail.policyDiscountAmount.toBlank()
                        ) else ""
                }
                requireView().findViewById<TextView>(R.id.vDiscountReturn).apply {
                    text =
                        if (detail.dailyCashBack != null) getString(
                            R.string.ubi_tip11,
                            detail.dailyCashBack.toBlank()
                        ) else ""
                }
                requireView().findViewById<TextView>(R.id.vAllPriceNum).apply {
                    text =
                        if (detail.iovSuiteTotalAmount != null) detail.iovSuiteTotalAmount.toBlank() else ""
                }
            }
        }
    }

    companion object {
        /**
         * Puts the order and the objid under the keys that init reads back.
         */
        fun instance(data: UbiInuranceOrderInfo.DetailBean, objid: String): UbiCallbackFragment {
            val f = UbiCallbackFragment()
            val args = Bundle()
            args.putSerializable("UBI_KEY_MAIN", data)
            args.putString("UBI_DEVICE_KEY", objid)
            f.arguments = args
            return f
        }
    }
}
