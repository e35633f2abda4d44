/*
 * Every public builder ends in build, which fills an AlertDialog.Builder and returns the created
 * dialog. Resource-id overloads first require a context, turning a null one into an
 * IllegalArgumentException, and then resolve the ids to strings. Text overloads pass their labels
 * straight through. The show-, create- and delete-named variants take the same arguments as the
 * text-title createConfirmDialog and return its dialog unchanged.
 */
package com.fast.tools.base.widget.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Builds confirm dialogs: a message, an optional title and two buttons. Nothing here shows the
 * dialog; callers set it up further and call show(). A null listener just dismisses.
 */
object DialogFactory {

    /**
     * Shared fallback for any button given no listener; it only closes the dialog the tap came
     * from.
     */
    private val dismiss = DialogInterface.OnClickListener { dialog, _ -> dialog?.dismiss() }

    @JvmStatic
    fun createConfirmDialog(
        context: Context?,
        message: CharSequence?,
        title: CharSequence?,
        positiveRes: Int,
        negativeRes: Int,
        onPositive: DialogInterface.OnClickListener?,
        onNegative: DialogInterface.OnClickListener?
    ): AlertDialog {
        // A null context fails here with this message; getString then needs real string ids, since
        // an unknown id throws Resources.NotFoundException.
        val ctx = requireNotNull(context) { "no context for the dialog" }
        return build(ctx, message, title, ctx.getString(positiveRes), ctx.getString(negativeRes), onPositive, onNegative)
    }

    @JvmStatic
    fun createConfirmDialog(
        context: Context?,
        message: CharSequence?,
        titleRes: Int,
        positiveRes: Int,
        negativeRes: Int,
        onPositive: DialogInterface.OnClickListener?,
        onNegative: DialogInterface.OnClickListener?
    ): AlertDialog {
        val ctx = requireNotNull(context) { "no context for the dialog" }
        // Resolves the title id to text and delegates, so this title follows the same empty-title
        // rule in build.
        return createConfirmDialog(ctx, message, ctx.getString(titleRes), positiveRes, negativeRes, onPositive, onNegative)
    }

    /** A confirm dialog without a title. */
    @JvmStatic
    fun confirm(
        context: Context?,
        message: CharSequence?,
        positiveRes: Int,
        negativeRes: Int,
        onPositive: DialogInterface.OnClickListener?,
        onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = createConfirmDialog(context, message, null as CharSequence?, positiveRes, negativeRes, onPositive, onNegative)

    /** Button labels given as text. */
    @JvmStatic
    fun create(
        context: Context,
        message: CharSequence?,
        title: CharSequence?,
        positiveText: CharSequence?,
        negativeText: CharSequence?,
        onPositive: DialogInterface.OnClickListener?,
        onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = build(context, message, title, positiveText, negativeText, onPositive, onNegative)

    /** A one-button alert. */
    @JvmStatic
    fun createDialog(
        context: Context,
        message: CharSequence?,
        title: CharSequence?,
        okRes: Int,
        onOk: DialogInterface.OnClickListener?
    ): AlertDialog = build(context, message, title, context.getString(okRes), null, onOk, null)

    /**
     * Returns without showing, whatever the name says; the caller still calls show().
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context?, message: CharSequence?, title: CharSequence?, positiveRes: Int, negativeRes: Int,
        onPositive: DialogInterface.OnClickListener?, onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = createConfirmDialog(context, message, title, positiveRes, negativeRes, onPositive, onNegative)

    /**
     * Identical to createConfirmDialog with a text title.
     */
    @JvmStatic
    fun showConfirm(
        context: Context?, message: CharSequence?, title: CharSequence?, positiveRes: Int, negativeRes: Int,
        onPositive: DialogInterface.OnClickListener?, onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = createConfirmDialog(context, message, title, positiveRes, negativeRes, onPositive, onNegative)

    /**
     * Identical to createConfirmDialog with a text title.
     */
    @JvmStatic
    fun createConfirm(
        context: Context?, message: CharSequence?, title: CharSequence?, positiveRes: Int, negativeRes: Int,
        onPositive: DialogInterface.OnClickListener?, onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = createConfirmDialog(context, message, title, positiveRes, negativeRes, onPositive, onNegative)

    /**
     * Identical to createConfirmDialog with a text title.
     */
    @JvmStatic
    fun newDeleteImageDialog(
        context: Context?, message: CharSequence?, title: CharSequence?, positiveRes: Int, negativeRes: Int,
        onPositive: DialogInterface.OnClickListener?, onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = createConfirmDialog(context, message, title, positiveRes, negativeRes, onPositive, onNegative)

    /**
     * Assembles the dialog from text that has already been resolved; every public builder reaches
     * it.
     */
    private fun build(
        context: Context,
        message: CharSequence?,
        title: CharSequence?,
        positiveText: CharSequence?,
        negativeText: CharSequence?,
        onPositive: DialogInterface.OnClickListener?,
        onNegative: DialogInterface.OnClickListener?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context).setMessage(message)
        // Null and empty titles both leave the title off, so an empty string never produces a
        // blank title row.
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        // A null label leaves out the button entirely, which is how createDialog gets a single
        // button; a null listener falls back to dismiss.
        if (positiveText != null) builder.setPositiveButton(positiveText, onPositive ?: dismiss)
        if (negativeText != null) builder.setNegativeButton(negativeText, onNegative ?: dismiss)
        // create builds but does not show, so the caller can still change the dialog before
        // show().
        return builder.create()
    }
}
