/*
 * Shows a rename prompt whose result is the text of the urlEt field, which is prefilled from
 * setDefaultName. setListeners wires up the focus and text watchers of both fields and the three
 * click targets. Edits in urlEt set confirmEnabled, and updateConfirmButton turns that flag into
 * the confirm button's enabled state and text color. Confirming passes urlEt's text to the
 * registered FileNameCallback, and every exit goes through dismissDialog.
 */
package app.download.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.base.BaseDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.fast.safe.hyper.browser.R as AppR
import com.fast.tools.browser.R

class FileRenameDialog : BaseDialog() {

    /**
     * Receives the confirmed text once per confirm click, and only if a callback was registered
     * beforehand.
     */
    interface FileNameCallback {
        fun onFileNameConfirmed(fileName: String)
    }

    private var dialogTag: String = "FileRenameDialog"
    private var defaultName: String = ""

    /**
     * Tracks whether urlEt holds non-blank text. Only the urlEt watcher changes it, and
     * updateConfirmButton applies it to the button.
     */
    private var confirmEnabled: Boolean = false
    private var fileNameCallback: FileNameCallback? = null

    fun setFileNameCallback(getFileNameCallback: FileNameCallback) {
        this.fileNameCallback = getFileNameCallback
    }

    override fun getLayoutId(): Int {
        return AppR.layout.h0
    }

    override fun onViewBound(view: View?) {
        //do nothing
    }

    override fun setListeners() {
        // Taps on topLl, cancel and confirm all end in dismissDialog; only confirm reports a name
        // first.
        requireView().findViewById<LinearLayout>(R.id.topLl).setOnClickListener {
            onOutsideClick(it)
        }
        requireView().findViewById<Button>(R.id.cancelBt).setOnClickListener{
            onCancelClick(it)
        }
        requireView().findViewById<EditText>(R.id.nameEt).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                onNameFocusChange(v, hasFocus)
            }
        requireView().findViewById<EditText>(R.id.urlEt).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                onUrlFocusChange(v, hasFocus)
            }
        requireView().findViewById<EditText>(R.id.urlEt).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Trimming makes whitespace-only input count as empty, so "  " disables confirm
                // while " a.mp4" enables it.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    setConfirmEnabled(!TextUtils.isEmpty(s?.trim()?.toString()))
                    updateConfirmButton()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )

        requireView().findViewById<EditText>(R.id.nameEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // setNameValid stores nothing, and updateConfirmButton then reapplies the flag
                // that the urlEt watcher set, so edits in nameEt leave the button's state
                // unchanged.
                setNameValid(!TextUtils.isEmpty(s?.toString()?.trim()?.toString()))
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        )
        requireView().findViewById<Button>(R.id.comfirmlBt).setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun onOutsideClick(view: View) {
        dismissDialog()
    }

    private fun onCancelClick(view: View) {
        dismissDialog()
    }

    private fun onConfirmClick(view: View) {
        // The reported name is read from urlEt, the field prepareDialog fills with defaultName,
        // not from nameEt.
        val name: Editable? = requireView().findViewById<EditText>(R.id.urlEt).text
        name?.toString()?.let { fileNameCallback?.onFileNameConfirmed(it) }

        dismissDialog()
    }

    private fun onNameFocusChange(view: View?, hasFocus: Boolean) {
        val nameEt =requireView().findViewById<EditText>(R.id.nameEt)
        // A focused field gets the fq background and an unfocused one gets fr; onUrlFocusChange
        // applies the same pair to urlEt.
        val drawable = if (hasFocus) {
            context?.resources?.getDrawable(AppR.drawable.fq)
        } else {
            context?.resources?.getDrawable(AppR.drawable.fr)
        }
        nameEt.background = drawable
    }

    private fun onUrlFocusChange(view: View?, hasFocus: Boolean) {
        val urlEt =requireView().findViewById<EditText>(R.id.urlEt)
        val drawable = if (hasFocus) {
            context?.resources?.getDrawable(AppR.drawable.fq)
        } else {
            context?.resources?.getDrawable(AppR.drawable.fr)
        }
        urlEt.background = drawable
    }

    override fun prepareDialog() {
        val nameEt = requireView().findViewById<EditText>(R.id.urlEt)
        KeyboardUtils.showSoftInput(nameEt,)
        val window = dialog?.window
        if (window != null) {
            window.setSoftInputMode(18)
        }

        nameEt.setText(defaultName)
        // Setting the selection to defaultName.length puts the cursor after the prefilled text.
        nameEt.setSelection(defaultName.length)
        // A non-empty default enables confirm directly without setting confirmEnabled, so the next
        // updateConfirmButton call goes by the flag instead.
        if (!TextUtils.isEmpty(defaultName)) {
            val confirmBt = requireView().findViewById<Button>(R.id.comfirmlBt)
            confirmBt.isEnabled= true
            context?.resources?.getColor(AppR.color.w_)?.let { confirmBt.setTextColor(it) }
        }
    }


    private fun setNameValid(valid: Boolean) {

    }

    fun getDialogTag(): String {
        return dialogTag
    }

    fun setConfirmEnabled(update: Boolean) {
        this.confirmEnabled = update
    }

    /**
     * An enabled button gets color w_ and a disabled one gets w7; both lookups are skipped when
     * the dialog has no context.
     */
    fun updateConfirmButton() {
        var confirmBt =requireView().findViewById<Button>(R.id.comfirmlBt)
        confirmBt.isEnabled = confirmEnabled
        if (confirmBt.isEnabled) {
            context?.resources?.getColor(AppR.color.w_)?.let { confirmBt.setTextColor(it) }
        } else {
            context?.resources?.getColor(AppR.color.w7)?.let { confirmBt.setTextColor(it) }
        }
    }

    /**
     * Hides the keyboard from nameEt first. dismissAllowingStateLoss lets this run even after the
     * fragment's state has been saved.
     */
    fun dismissDialog() {
        KeyboardUtils.hideSoftInput(requireView().findViewById(R.id.nameEt))
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.hideSoftInput(requireView().findViewById(R.id.nameEt))
    }
    /**
     * Returning false leaves every key event unconsumed, so the dialog's default key handling
     * still runs.
     */
    override fun onKey(dialogInterface: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
        return false
    }

    /**
     * Only prepareDialog reads this value, so it must be set before that runs for urlEt to be
     * prefilled.
     */
    fun setDefaultName(defaultName: String) {
        this.defaultName = defaultName
    }
}
