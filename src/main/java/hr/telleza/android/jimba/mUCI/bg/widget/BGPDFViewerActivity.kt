/*
 * Shows a PDF document given in an ActionViewDocument, lets the user share it, and hands a
 * follow-up action back to the caller once they confirm. init reads the action, fixes the file
 * name's extension and starts loading the PDF view, which then calls back into loadComplete or
 * onError. loadComplete removes the progress bar, sets bottomButtonShown, which gates the share
 * menu item, and wires the confirm button to return the post action as RESULT_OK. Sharing runs
 * through an optional warning dialog, then FileOpener and tracking. Cached files are deleted on
 * background coroutines after a share result and when the activity is destroyed.
 */
package hr.telleza.android.jimba.mUCI.bg.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import app.ui.binding2.PdfViewerBinding

import extras.ActivityExtraDelegate

import hr.telleza.android.fatbundle.FatIntent
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.base.BulbankBaseActivity
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTrack
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewDocument

import app.ui5.FileOpener
import app.ui5.ButtonLabelDrawable
import app.utils.DocumentSource
import com.github.barteksc.pdfviewer.listener.OnErrorListener as c_2
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener as d_2

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BGPDFViewerActivity : BulbankBaseActivity<PdfViewerBinding>(), d_2, c_2 {

    override fun getLayoutResId(): Int = R.layout.activity_pdf_viewer_bg
    private val actionDelegate = ActivityExtraDelegate<ActionViewDocument>()
    /**
     * Delegated to actionDelegate; init reads the file and title from it before anything else
     * runs.
     */
    var action: ActionViewDocument by actionDelegate
    /**
     * Copied from action.file in init; when null, nothing is loaded and performAction passes null
     * to FileOpener.
     */
    private var fileInfo: FileInfo? = null
    /**
     * Set only in loadComplete, so it stays false if loading fails and share never works for a
     * document that failed to load.
     */
    var bottomButtonShown = false


    override fun init(savedInstanceState: Bundle?) {
        fileInfo = action.file
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.run {
            setTitle(null)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ButtonLabelDrawable(this@BGPDFViewerActivity))
        }

        mBinding.titleText.text = action.documentTitle

        // With no file, load() is never called, so the progress bar stays and neither loadComplete
        // nor onError runs.
        fileInfo?.let {
            // Runs before DocumentSource is built, so the source and any later share or cache
            // deletion see the suffixed name.
            it.ensurePdfExtension()
            mBinding.pdfView
                    .fromSource(DocumentSource(it))
                    .enableSwipe(true)
                    .onLoad(this)
                    .onError(this)
                    .defaultPage(0)
                    .load()
        }
    }

    /**
     * Mutates the receiver: with mimeType "application/pdf", "report" becomes "report.pdf", while
     * "report.pdf" and files of other mime types stay unchanged.
     */
    private fun FileInfo.ensurePdfExtension() {
        if (mimeType == "application/pdf" && !fileName.endsWith(".pdf"))
            fileName += ".pdf"
    }

    override fun loadComplete(nbPages: Int) {

        val rootLayout = mBinding.rootLayout
        // The progress bar is taken out of the layout rather than hidden.
        rootLayout.removeView(mBinding.progressBar)

        bottomButtonShown = true

        // Without an onSuccessAction, the confirm button keeps whatever visibility the layout
        // gives it.
        action.onSuccessAction?.let { postAction ->
            mBinding.confirmButton.visibility = View.VISIBLE
            mBinding.confirmButton.text = postAction.label
            mBinding.confirmButton.setOnClickListener {
                // The caller reads the post action back under EXTRA_POST_ACTION.
                val data = FatIntent().putExtra(EXTRA_POST_ACTION, postAction)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * Any load error shows the throwable's message in a dialog that cannot be cancelled; OK closes
     * the activity, so the user never stays on a failed document.
     */
    override fun onError(t: Throwable?) {
        AlertDialog.Builder(this)
                .setMessage(t?.message)
                .setPositiveButton(R.string.common__btn_ok) { _, _ -> finish() }
                .setCancelable(false)
                .create()
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SHARE_FILE) {
            //need to clear cache for the file!
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    // Points at a file in the external cache directory named after the shown
                    // document.
                    val cacheFile = File(externalCacheDir, fileInfo?.fileName ?: ".*")
                    deleteRecursively(cacheFile)
                }
            }
            // The activity finishes at once; GlobalScope lets the deletion go on after it is gone.
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // MENU_ID_SHARE is the id onOptionsItemSelected matches.
        val menuItem = menu?.add(0, MENU_ID_SHARE, 0, getString(R.string.common__btn_share))
        menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // The !! throws if the drawable cannot be resolved.
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_actionbar_share)!!
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.colorK1))
        menuItem?.icon = wrappedDrawable

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Before loadComplete has run, selecting share does nothing.
        if (item.itemId == MENU_ID_SHARE && bottomButtonShown) {
            // A non-empty note is shown as a warning first; only OK goes on to share, and Back
            // just closes the dialog.
            if (action.note.isNullOrEmpty()) {
                performAction()
            } else {
                AlertDialog.Builder(this)
                        .setTitle(R.string.common__lbl_warning)
                        .setMessage(action.note)
                        .setPositiveButton(R.string.common__btn_ok) { _, _ -> performAction() }
                        .setNegativeButton(R.string.common__btn_back, null)
                        .setCancelable(false)
                        .create()
                        .show()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the whole docs directory, not only this document's file.
        clearCacheAsync()
    }

    private fun clearCacheAsync() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                deleteRecursively(DocumentSource.getDocsDirectory(this@BGPDFViewerActivity, false))
            }
        }
    }

    private fun performAction() {
        // Tracking is sent only when the action carries a trackDataList.
        FileOpener.shareFile(this, fileInfo)
        val trackDataList = action.trackDataList
        if (trackDataList != null) {
            val track = ActionTrack()
            track.data = trackDataList
            handleAction(track)
        }
    }

    companion object {
        private const val MENU_ID_SHARE = 12
        private const val REQUEST_CODE_SHARE_FILE = 10100
        private const val EXTRA_POST_ACTION = "postAction"
    }

    /**
     * Deletes children depth-first and then the node itself, returning false at the first failure;
     * for a directory with a and b, if a fails then b and the directory remain. Null input returns
     * false.
     */
    private fun deleteRecursively(fileOrDirectory : File?) : Boolean {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory) {
            // If list() returns null, children are skipped and only the directory itself is
            // deleted.
            fileOrDirectory.list()?.forEachIndexed { index, s ->
                if (!deleteRecursively(File(fileOrDirectory, s))) {
                    return false
                }
            }
        }

        return fileOrDirectory?.delete() ?: false
    }

}
