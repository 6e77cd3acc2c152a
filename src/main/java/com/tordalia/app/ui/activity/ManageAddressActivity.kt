package com.tordalia.app.ui.activity

/** The address screen the confirm screen opens: the UBI address form, under the name its caller uses. */
@Suppress("DEPRECATION")
typealias ManageAddressActivity = com.tordalia.app.ubi.UBIAddressActivity
