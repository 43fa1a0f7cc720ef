package app.ui.support

import tv.accedo.elevate.domain.model.Program

/** The programme's genres, comma separated. */
fun programPrimaryInfo(program: Program): String = program.genres.joinToString(", ") { it.name }

/** The programme's parental ratings, comma separated. */
fun programSecondaryInfo(program: Program): String = program.parentalRatings.joinToString(", ") { it.rating }

/** The programme's cast, comma separated. */
fun programTertiaryInfo(program: Program): String = program.casts.joinToString(", ")

/** The programme's directors, comma separated. */
fun programExtraInfo(program: Program): String = program.directors.joinToString(", ")
