/*
 * Immutable UI state for an options container, holding two visibility flags and an expand state;
 * hideAll and showAll return copies that set both flags together and keep containerState
 * unchanged.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin

data class OptionsContainerUiState(
  val isContainerOtherOptionsVisible: Boolean = false,
  val isContainerPreloginOverlayVisible: Boolean = false,
  val containerState: ExpandState = ExpandState.Collapsed.INSTANCE
) {
  fun hideAll() = copy(
    isContainerOtherOptionsVisible = false,
    isContainerPreloginOverlayVisible = false
  )

  fun showAll() = copy(
    isContainerOtherOptionsVisible = true,
    isContainerPreloginOverlayVisible = true
  )
}
