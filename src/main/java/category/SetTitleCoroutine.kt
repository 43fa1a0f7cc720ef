package category

internal suspend fun ViewAllViewModel.setTitle(title: String) {
    // Only the view model's title changes; uiState keeps its own title.
    this.title = title
}
