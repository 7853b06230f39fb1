/*
 * Lets the user send a friend request by typing a phone number or by picking a contact, and shows
 * what comes back from AddFriendViewModel. The layout is bound to the view model. Its loading flag
 * drives a LoadingDialog, and its error, invite and success events open ConfirmDialogs. Picking a
 * contact needs READ_CONTACTS, and the picker's result comes back through onActivityResult, which
 * pulls out a phone number and passes it to addFriend. When the server reports that the number is
 * not registered, the invite dialog can share a web page to WeChat using the application's share
 * info.
 */
package cn.priravan.loc.ui.add

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputFilter
import cn.priravan.common.helper.PermissionsRequester
import cn.priravan.common.util.ToastUtils
import cn.priravan.loc.MyApplication
import cn.priravan.loc.databinding.AddFriendActivityBinding
import cn.priravan.loc.entity.EventObserver
import cn.priravan.loc.support.ContactResolver
import cn.priravan.loc.support.DeviceUtils
import cn.priravan.loc.support.ImageUtils
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.dialog.ConfirmDialog
import cn.priravan.loc.ui.dialog.LoadingDialog
import com.sharer.location.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class AddFriendActivity : BaseBindingActivity<AddFriendViewModel, AddFriendActivityBinding>() {
    companion object {
        /**
         * Request code that tags the contact-picker launch, so onActivityResult can tell its
         * result apart from other results.
         */
        private const val REQUEST_CONTACT = 100
    }

    private val loadingDialog by lazy { LoadingDialog(this) }
    /**
     * The requester only learns of outcomes through the forwarded onRequestPermissionsResult and
     * onActivityResult calls below, so both overrides must keep passing results to it.
     */
    private val permissionsRequester by lazy { PermissionsRequester(this) }

    override fun getViewModelClass() = AddFriendViewModel::class.java

    override fun getLayoutId() = R.layout.add_friend_activity

    override fun useTitleBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel

        binding.backButton.setOnClickListener { finish() }

        // Caps the typed number at 11 characters; the view model still checks it with isValidPhone
        // before sending.
        binding.inputField.filters = arrayOf(InputFilter.LengthFilter(11))

        // Called back by the requester after a READ_CONTACTS request and opens the same contact
        // picker as the click handler below.
        permissionsRequester.setCallback(object : PermissionsRequester.Callback {
            override fun onRequestResult(notGrantedPermissions: MutableList<String>) {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                )
                startActivityForResult(intent, REQUEST_CONTACT)
            }
        })

        // The view model sets loading to true before each request and to false in both the data
        // and the error callbacks, so the dialog closes whether the call succeeds or fails.
        viewModel.loading.observe(this, {
            if (it == true) loadingDialog.show() else loadingDialog.dismiss()
        })
        viewModel.errorEvent.observe(
            this,
            EventObserver {
                ConfirmDialog(this).setContent(it).setPositiveButton("确定", null).show()
            })

        // Fired when the response code is 307. With no appShareInfo the user is only told to get
        // the app from a store; otherwise the dialog offers a WeChat invite.
        viewModel.inviteEvent.observe(this, EventObserver {
            val info = MyApplication.instance.appShareInfo
            if (info == null) {
                ConfirmDialog(this)
                    .setContent("对方未注册，请让好友去应用市场下载注册")
                    .setPositiveButton("确定", null)
            } else {
                ConfirmDialog(this)
                    .setContent("对方未注册，去微信邀请")
                    .setNegativeButton("取消", null)
                    .setPositiveButton(
                        "确定"
                    ) {
                        // wxAppId is forced non-null, so share info without an app id throws when
                        // the user confirms the invite.
                        val api = WXAPIFactory.createWXAPI(this, info.wxAppId!!, false)
                        val webpage = WXWebpageObject()
                        webpage.webpageUrl = info.url
                        val msg = WXMediaMessage(webpage)
                        // With no login data the safe-call chain yields null, and the template
                        // prints it as the text "null" at the start of the title.
                        msg.title = "${UserSession.getLoginData()?.userInfo?.username}邀请你注册"
                        msg.description = info.description
                        val thumbBmp =
                            BitmapFactory.decodeResource(this@AddFriendActivity.resources, R.mipmap.ic_launcher)
                        msg.thumbData = ImageUtils.bitmapToThumbData(thumbBmp, true)

                        val req = SendMessageToWX.Req()
                        // Appending the current time in milliseconds gives each share request its
                        // own transaction tag.
                        req.transaction = "webpage${System.currentTimeMillis()}"
                        req.message = msg

                        // WXSceneSession sends the page to a chat conversation rather than to
                        // Moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        api.sendReq(req)
                    }
            }.show()
        })

        binding.contactText.setOnClickListener {
            // With the permission already granted the picker opens at once; otherwise
            // checkAndRequest asks for it, and the callback set above opens the picker afterwards.
            if (permissionsRequester.hasPermissions(mutableListOf(Manifest.permission.READ_CONTACTS))) {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                )
                startActivityForResult(intent, REQUEST_CONTACT)
            } else {
                permissionsRequester.checkAndRequest(mutableListOf(Manifest.permission.READ_CONTACTS))
            }
        }

        viewModel.successEvent.observe(
            this,
            EventObserver {
                ConfirmDialog(this)
                    .setContent("好友请求已发送，请等待对方同意").setPositiveButton("确定", null)
                    .setCanceledOnTouchOutside(false)
                    .show()
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded for every result before the filter below, so the requester also sees request
        // codes other than REQUEST_CONTACT.
        permissionsRequester.onActivityResult(requestCode)
        // A cancelled pick or another request code ends here without any message.
        if (requestCode != REQUEST_CONTACT || resultCode != RESULT_OK) return
        val uri = data?.data
        if (uri != null) {
            // A contact that cannot be resolved or has no phones gets the same failure toast as
            // the other failure paths.
            val contact = ContactResolver.resolveContact(this, uri)
            if (contact == null || contact.phones.isEmpty()) {
                ToastUtils.showShort("手机号码提取失败")
                return
            }
            var phone = ""
            // Keeps the first of the contact's numbers that isValidPhone accepts and ignores the
            // rest; if none pass, phone stays empty and the failure toast is shown.
            for (p in contact.phones) {
                if (DeviceUtils.isValidPhone(p)) {
                    phone = p
                    break
                }
            }
            if (phone.isNotEmpty()) {
                // addFriend validates the number again and applies the own-number and payment
                // checks before any request is sent.
                viewModel.addFriend(this, phone)
            } else {
                ToastUtils.showShort("手机号码提取失败")
            }
        } else {
            ToastUtils.showShort("手机号码提取失败")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets the requester act on the grant results and call the callback registered in
        // onCreate.
        permissionsRequester.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }
}
