/*
 * Shows a dialog where the user types a site name and a URL to add a navigation entry. Text
 * watchers on both fields keep nameValid and urlValid in step with whether each trimmed field is
 * non-empty, and updateConfirmButton enables confirm only when both flags are true. On confirm,
 * onConfirmClick checks the URL pattern and the entry limit, builds a NavigationBean, and either
 * stores it at once through handleAddResult when offline or hands it to DragUtil when online. A
 * successful direct add posts a sticky UpdateNavigation event on the default EventBus, and the
 * close paths here go through closeDialog, which hides the keyboard before dismissing.
 */
package app.navigation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import com.blankj.utilcode.util.KeyboardUtils
import com.fast.tools.base.utils.NetworkUtils
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.UpdateNavigation
import com.fast.tools.browser.navigation.util.DragUtil

import app.base.BaseDialog
import app.base.util.ToastUtils
import app.browser.core.feature.navigation.icon.NavigationUrlUtil
import kotlinx.android.synthetic.main.dialog_add_navigation.*

import org.greenrobot.eventbus.EventBus

class AddNavigationDialog() : BaseDialog(){
    val logTag = "AddNavigationDialog"
    /**
     * Both flags start false and only the watchers below change them, so the button's look is not
     * updated until the user first types in a field.
     */
    private var nameValid = false
    private var urlValid = false

    /**
     * These setters only store the flag; the caller must follow with updateConfirmButton for the
     * button to reflect it, as both watchers do.
     */
    fun setNameValid(valid: Boolean) {
        nameValid = valid
    }

    fun setUrlValid(valid: Boolean) {
        urlValid = valid
    }

    /**
     *设置软键盘模式
     *
     */
    override fun adjustSoftInput() {
        // The keyboard is requested for the name field, then resize mode makes the window shrink
        // above the keyboard instead of being covered by it.
        KeyboardUtils.showSoftInput(nameEt);
        dialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_add_navigation
    }

    override fun onViewCreated(view: View?) {

    }

    override fun bindListeners() {
        // A click on topLl closes the dialog exactly as cancel does.
        topLl.setOnClickListener { v->onTopLayoutClick(v)}
        cancelBt.setOnClickListener { v->onCancelClick(v)}
        nameEt.setOnFocusChangeListener { v, hasFocus -> onNameFocusChange(v, hasFocus) }
        urlEt.setOnFocusChangeListener { v, hasFocus -> onUrlFocusChange(v, hasFocus) }
        urlEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newValue = s?.toString()
                // URL validity here means only non-empty after trim; the format check waits until
                // confirm, so text that is not a URL still enables the button and is rejected only
                // on click.
                setUrlValid(!TextUtils.isEmpty(newValue?.trim()))
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        nameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only names count as empty, so a name of three spaces leaves the
                // button disabled.
                val newValue = s?.toString()?.trim()
                setNameValid(!TextUtils.isEmpty(newValue))
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        comfirmlBt.setOnClickListener { v->onConfirmClick(v)}
    }

    private fun updateConfirmButton() {
        // The text color is set from the new enabled state on every call so both stay in step;
        // with no context attached the color is skipped, but enabled is still set.
        comfirmlBt.isEnabled = urlValid && nameValid
        if (comfirmlBt.isEnabled){ //可用
            var color: Int? = context?.resources?.getColor(R.color.confirm_enabled_text)
            if (color != null) comfirmlBt.setTextColor(color)
        } else{
            //不可用
            var color: Int? = context?.resources?.getColor(R.color.confirm_disabled_text)
            if (color != null) comfirmlBt.setTextColor(color)
        }

    }
    /**
     * description：关闭弹窗
     */
    private fun closeDialog() {
        // The keyboard is hidden before dismissing so it does not stay open over the screen
        // beneath, and dismissAllowingStateLoss lets this run even after state has been saved.
        KeyboardUtils.hideSoftInput(nameEt);
        dismissAllowingStateLoss();
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onResume() {
        super.onResume()
        // The keyboard is hidden whenever the dialog resumes, so it is not left showing on return.
        KeyboardUtils.hideSoftInput(nameEt);
    }

    /**
     * 网站链接焦点监听
     *
     * @param v
     * @param hasFocus
     */
    private fun onUrlFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            bold_line2.setVisibility(View.VISIBLE);
            line2.setBackgroundResource(R.color.line_focused);
        } else {
            bold_line2.setVisibility(View.GONE);
            line2.setBackgroundResource(R.color.line_normal);
        }
    }

    /**
     * Checks run in order, URL format first and then the entry limit, so a bad URL is reported
     * even when the list is full; either failure shows a toast and leaves the dialog open.
     */
    private fun onConfirmClick(v: View) {
        // 网站链接
        var url: String? = ""
        url += urlEt.text?.toString()?.trim()
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            context?.let { ToastUtils.show(it.getString(R.string.text_url_not_normal)) };
            return;
        }

        // 判断是否超过添加数量
        if (DragUtil.isNavigationOverLimit()) {
            context?.let { ToastUtils.show(it.getString(R.string.text_navigation_full)) };
            return;
        }

        // 网站名称
        var name: String? = ""
        // The name is trimmed before getFirstLetter and truncateName, so leading spaces never
        // reach them.
        name += nameEt.text?.trim()

        var navigationBean: NavigationBean = NavigationBean()

        val userFirstAddName = NavigationUrlUtil.getFirstLetter(name);
        navigationBean.userFirstAddName = userFirstAddName.toString()

        // The stored url is the result of formatUrl on the trimmed text that passed
        // Patterns.WEB_URL, not the raw input.
        navigationBean.url = NavigationUrlUtil.formatUrl(url)
        navigationBean.name = DragUtil.truncateName(name)
        navigationBean.type = "USER_HAS_ADD_TYPE"

        // When NetworkUtils.isConnected() returns false, the entry is saved at once with a text-name icon
        // and a random background. Otherwise DragUtil handles the icon download and the add.
        if (!NetworkUtils.isConnected()){
            //网络没连接
            navigationBean.userIconType = "USER_USE_ADD_URL_NAME"
            navigationBean.backgroundUnmber = DragUtil.getRandomBackgroundNumber()
            handleAddResult(navigationBean)
        } else {
            // In this branch the dialog closes right after the hand-off, without waiting for the
            // download or any add result, unlike the offline branch, which stays open on failure.
            DragUtil.downloadIconAndAdd(navigationBean, name, url)
            closeDialog()
        }

    }

    /**
     * 网站名称焦点监听
     *
     * @param v
     * @param hasFocus
     */
    private fun onNameFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            bold_line1.visibility = View.VISIBLE
            line1.setBackgroundResource(R.color.line_focused)
        } else {
            bold_line1.visibility = View.GONE
            line1.setBackgroundResource(R.color.line_normal)
        }
    }

    private fun onTopLayoutClick(v: View){
        closeDialog();
    }

    /**
     * 取消按钮点击事件
     *
     * @param v
     */
    private fun onCancelClick(v: View) {
        closeDialog();
    }

    /**
     * 处理添加结果
     *
     * @param navigationBean
     */
    fun handleAddResult( navigationBean: NavigationBean) {
        // Only the exact strings SUCCESS_STATUS and FULL_STATUS are told apart; any other returned
        // value shows the generic failure toast.
        val status = DragUtil.addNavigationBean(navigationBean);
        if ("SUCCESS_STATUS" == status) {// 添加成功
            context?.let { ToastUtils.show(it.getString(R.string.toast_added)) };
            val  updateEvent:UpdateNavigation = UpdateNavigation()
            val eventBus: EventBus = EventBus.getDefault()
            // Posting sticky makes the bus keep the latest UpdateNavigation event, so a subscriber
            // that registers later still receives it.
            eventBus.postSticky(updateEvent)
            // The dialog closes only on success; on full or failure it stays open so the user can
            // edit and retry.
            closeDialog();
        } else if ("FULL_STATUS" == status) {// 数量超限
            context?.let { ToastUtils.show(it.getString(R.string.text_navigation_full)) };
        } else {// 添加失败
            context?.let { ToastUtils.show(it.getString(R.string.text_add_failed1)) };
        }
    }

    /**
     * Returning false leaves every key, including back, to the dialog's default handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
