package com.solretor.talkspaceapp.customerService

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.resource.Resource
import app.util.setGone
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.ui.activities.BaseActivity
import customerservice.CustomerServiceViewModel
import customerservice.ObserverId
import zendesk.core.Identity

/**
 * Customer support. It waits for the user's support identity (the backend's JWT, else one made
 * from the stored user) and then shows the support content.
 */
class CustomerServiceActivity : BaseActivity() {

    lateinit var customerServiceViewModel: CustomerServiceViewModel

    /** The identity support requests go out under; null until it is known. */
    var identity: Identity? = null

    override fun getLayoutId(): Int = R.layout.activity_customer_service

    override fun getTitleRes(): Int = R.string.Customer_support

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerServiceViewModel = ViewModelProvider(this)[CustomerServiceViewModel::class.java]
        customerServiceViewModel.identityLiveData.observe(this, ObserverId<Resource<Identity>>(this, 0))
        customerServiceViewModel.getIdentity()
    }

    fun applyIdentity(identity: Identity) {
        this.identity = identity
        findViewById<View>(R.id.customer_service_progressBar).setGone()
        findViewById<View>(R.id.customer_service_content).setVisible()
    }
}
