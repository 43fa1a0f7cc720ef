package category

internal suspend fun ViewAllViewModel.setLocaleCode(localeCode: String) {
    // Only the view model's locale code changes; uiState keeps its title.
    this.localeCode = localeCode
}
