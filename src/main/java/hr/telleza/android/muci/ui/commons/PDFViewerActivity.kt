/*
 * Shows a PDF described by the action passed to this activity, with a title, a share item and an
 * optional continue button. init sets up the viewer and starts loading. loadComplete then shows
 * the continue button, and ActionTrigger actions routed through handleAction into actionHandlers
 * can later change whether that button is enabled. When a cancel action is supplied, the render
 * and scroll callbacks fire it once the reader reaches the last page. On destroy the documents
 * directory is deleted in the background.
 */
package hr.telleza.android.muci.ui.commons

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.binding.PdfToolbarBinding
import extras.ActivityExtraDelegate
import hr.telleza.android.muci.ui.base.AuthBaseActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionTrigger
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.LogicValue
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTrack
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewDocument
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.utils.DocumentSource as FileInfoSource
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import app.flags.ColorIds
import app.flags.DrawableIds
import res.LayoutIds
import app.flags.StringResources
import app.ui5.ButtonLabelDrawable
import app.ui5.FileOpener

class PDFViewerActivity : AuthBaseActivity<PdfToolbarBinding>(), OnLoadCompleteListener, OnErrorListener {

    override fun getLayoutResId() = LayoutIds.activity_pdf_viewer

    /**
     * Deferred, so action is only read when logicAbstract is first accessed, which happens in
     * actionEnabled after loading.
     */
    private val logicLazy = lazy { action.logic }
    /**
     * Maps trigger keys to callbacks that receive the trigger's value string; actionEnabled writes
     * to it and handleAction reads from it.
     */
    private val actionHandlers = LinkedHashMap<String, (String?) -> Unit>()
    private val logicAbstract by logicLazy
    /**
     * Set in loadComplete; until then the share item in onOptionsItemSelected does nothing.
     */
    private var loaded = false
    private var fileInfo: FileInfo? = null
    /**
     * Null until the first render, so onPageScrolledToEnd cannot match before the page count is
     * known.
     */
    private var currentPage: Int? = null

    companion object

    private val actionDelegate = ActivityExtraDelegate<ActionViewDocument>()

    var action: ActionViewDocument by actionDelegate

    override fun init(savedInstanceState: Bundle?) {
        // Kept in a field for sharing; when the action has no file, nothing is loaded and the
        // progress bar stays.
        fileInfo = action.file

        setSupportActionBar(mBinding.toolbar)

        supportActionBar?.run {
            setTitle(null)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ButtonLabelDrawable(this@PDFViewerActivity))
        }
        mBinding.titleText.text = action.documentTitle

        // The extension is fixed before the source is built, because FileInfoSource receives this
        // same FileInfo object.
        fileInfo?.let { info ->
            ensurePdfExtension(info)

            val configurator = mBinding.pdfView
                .fromSource(FileInfoSource(info))
                .enableSwipe(true)
                .onLoad(this)
                .onError(this)
                .defaultPage(0)

            // Both listeners are attached only when a cancel action exists, and each one fires it
            // through handleAction.
            action.cancelAction?.let { scrollToEndAction ->
                configurator
                    .onRender { i -> onPageSettled(scrollToEndAction, i) }
                    .onPageScroll { i, f -> onPageScrolledToEnd(scrollToEndAction, i, f) }
            }

            // Loading starts only after every listener is configured on the builder.
            configurator.load()
        }
    }

    override fun handleAction(action: ActionAbstract) {
        // Dispatch goes by the typeName string; a trigger whose key has no registered handler is
        // dropped silently.
        if (action.typeName == "ActionTrigger") {
            val triggerAction = action as ActionTrigger
            actionHandlers[triggerAction.data.getKey()]?.invoke(triggerAction.data.value)
        } else {
            super.handleAction(action)
        }
    }

    override fun loadComplete(i: Int) {
        mBinding.frameLayout.removeView(mBinding.progressBar)
        loaded = true
        // The button appears only when onSuccessAction is set; reading actionEnabled here also
        // registers the LogicValue trigger handler.
        val continueAction = action.onSuccessAction
        continueAction?.let { aa ->
            continueAction.let {
                val button = mBinding.delayButton
                with(button) {
                    visibility = View.VISIBLE
                    setText(aa.label)
                    isEnabled = actionEnabled
                    setOnClickListener { v -> onContinueClick(aa, v) }
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so OK, which closes the activity, is the only way out; a
     * null throwable leaves it without a message.
     */
    override fun onError(t: Throwable?) {
        AlertDialog.Builder(this)
            .setMessage(t?.message)
            .setPositiveButton(StringResources.ok) { _, _ ->
                finish()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun onPageSettled(scrollToEndAction: ActionAbstract, page: Int) {
        // The page count arrives once the document is rendered; the last page's index is stored,
        // so a one-page document fires the cancel action at once.
        currentPage = page - 1
        if (currentPage == 0) handleAction(scrollToEndAction)
    }

    private fun onPageScrolledToEnd(scrollToEndAction: ActionAbstract, page: Int, positionOffset: Float) {
        // Example: for five pages currentPage is 4, so this fires when page 4 is reported with an
        // offset of exactly 1f, and again each time that recurs.
        if (page == currentPage && positionOffset == 1f)
            handleAction(scrollToEndAction)
    }

    private fun onContinueClick(continueAction: ActionAbstract, v: View) {
        // The caller receives the chosen action under "postAction" along with RESULT_OK.
        setResult(Activity.RESULT_OK, Intent().putExtra("postAction", continueAction))
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // onOptionsItemSelected matches this item by the id 12.
        val shareItem = menu.add(Menu.NONE, 12, Menu.NONE, getString(app.R.string.common__btn_share))
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // The drawable is wrapped before tinting so the tint applies to the wrapped drawable; the
        // non-null assertion throws if the resource is missing.
        val shareIcon = ContextCompat.getDrawable(this, app.R.drawable.ic_actionbar_share)!!.run {
            DrawableCompat.wrap(this).apply {
                DrawableCompat.setTint(this, ContextCompat.getColor(this@PDFViewerActivity, app.R.color.colorK1))
            }
        }

        shareItem.icon = shareIcon

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Taps before loading are ignored; a non-empty note must be confirmed before sharing.
        if (item.itemId == 12 && loaded) {
            val note = action.note
            if (note.isNullOrEmpty()) {
                trackDocumentView()
            } else {
                AlertDialog.Builder(this)
                    .setTitle(app.R.string.common__lbl_warning)
                    .setMessage(action.note)
                    .setPositiveButton(StringResources.ok) { _, _ -> onTrackConfirmed() }
                    .setNegativeButton(app.R.string.common__btn_cancel, null)
                    .setCancelable(false)
                    .create()
                    .show()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onTrackConfirmed() {
        trackDocumentView()
    }

    private fun trackDocumentView() {
        // The file is shared first; tracking is dispatched only when trackDataList is non-null.
        FileOpener.shareFile(this, fileInfo)
        action.trackDataList?.let {
            val trackAction = ActionTrack()
            trackAction.data = it
            handleAction(trackAction)
        }
    }

    // Enabled unless the logic is a LogicValue; then it follows the value's flag and later trigger updates.
    private val actionEnabled
        get() = with(logicAbstract as? LogicValue) {
            // Null or non-LogicValue logic gives true. If the typeName matches and the cast
            // succeeds, a handler is registered and flag is returned: a later value of "true" or
            // "TRUE" enables the button, while null or any other value disables it. If the
            // typeName matches but the cast fails, the result is false. Each read re-registers the
            // handler under lookupKey, replacing the previous one.
            if (logicAbstract?.typeName != "LogicValue") {
                true
            } else if (this != null) {
                actionHandlers[lookupKey] =
                    { state ->
                        mBinding.delayButton.isEnabled = state != null && state.toBoolean()
                    }

                flag
            } else {
                false
            }
        }


    override fun onDestroy() {
        super.onDestroy()
        clearCacheAsync()
    }

    private fun clearCacheAsync() {
        // GlobalScope lets the deletion outlive the destroyed activity; the work runs on the IO
        // dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            deleteFiles(FileInfoSource.getDocsDirectory(this@PDFViewerActivity, false))
        }
    }

    private fun deleteFiles(dir: File?): Boolean {
        return deleteRecursively(dir)
    }

    private fun ensurePdfExtension(fileInfo: FileInfo) {
        // Example: "report" with "application/pdf" becomes "report.pdf"; other MIME types are left
        // unchanged.
        if (fileInfo.mimeType == "application/pdf" && !fileInfo.fileName.endsWith(".pdf")) {
            fileInfo.fileName = fileInfo.fileName + ".pdf"
        }
    }

    private fun deleteRecursively(dir: File?): Boolean {
        // Depth-first, so children are removed before their directory; the first failure returns
        // false and leaves the remaining entries in place.
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            if (children != null) {
                for (i in children.indices) {
                    val success = deleteRecursively(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
            }
        }
        // A null input gives false; a plain file is deleted directly here.
        return dir?.delete() ?: false
    }

}
