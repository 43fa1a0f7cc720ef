/*
 * Builds the login screen's phone-number input: a tappable country-code box beside a numeric text
 * field, an optional error line, and a full-screen country-code picker. PhoneNumberField reads the
 * country list, the current code and the error state from LoginState, and it keeps only UI state
 * such as the dialog flag, the selected index, focus and the measured row height. Tapping the code
 * box hides the keyboard and opens CountryCodeDialog. The dialog filters the list by typed text
 * and reports the picked code with its index in the full list. PhoneNumberField then stores that
 * index and passes the code to its own caller.
 */
package app.login

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.FieldBackground
import app.theme.FieldBorder
import app.theme.PaletteLocal
import app.theme.errorBackground
import country.CountryItem
import kotlinx.coroutines.launch
import login.ui.LoginState
import login.ui.contentPadding
import tv.app1001.android.R

/**
 * Composes a dialog only while showDialog is true. Any dismiss request, and any pick, ends by
 * calling toggleDialog(false), so the caller's flag decides when it closes.
 */
@Composable
fun CountryCodeDialog(
    showDialog: Boolean,
    topPadding: Float,
    localLayoutDirection: LayoutDirection,
    countriesList: List<CountryItem>,
    onSelectedCode: (code: String, index: Int) -> Unit,
    toggleDialog: (Boolean) -> Unit
) {
    if (showDialog) {
        // Setting usePlatformDefaultWidth to false lets the Box below fill the window width
        // instead of the platform's default dialog width.
        Dialog(
            onDismissRequest = { toggleDialog(false) },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {
            // topPadding is a dp count, not pixels, so the list opens below the phone row. For a
            // row measured at 56 dp the box starts 56 dp from the top.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(top = topPadding.dp)
                    .padding(horizontal = contentPadding)
                    .background(Color(0xFF1E1E2C)),
                contentAlignment = Alignment.TopCenter
            ) {
                Column(
                    Modifier
                        .fillMaxSize()
                        .align(Alignment.TopCenter)
                ) {
                    // Both states live inside the dialog's content, which leaves composition when
                    // showDialog turns false. Each reopening therefore starts with an empty search
                    // and the full list.
                    val searchText = remember { mutableStateOf("") }
                    val filteredCountries = remember { mutableStateOf(countriesList) }

                    // The caller composes this dialog inside a left-to-right provider, so the
                    // app's own direction is passed in and restored here for the search field and
                    // the rows.
                    CompositionLocalProvider(LocalLayoutDirection provides localLayoutDirection) {
                        TextField(
                            value = searchText.value,
                            onValueChange = { text ->
                                searchText.value = text
                                filteredCountries.value = countriesList.filter { it.code.contains(text) }
                            },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    LazyColumn(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Each country becomes its own lazy item. The index from forEachIndexed
                        // counts positions in the filtered list, so it is not the one reported on
                        // selection.
                        filteredCountries.value.forEachIndexed { index, item ->
                            item {
                                CompositionLocalProvider(LocalLayoutDirection provides localLayoutDirection) {
                                    // The reported index comes from indexOf on the full list. If a
                                    // filter leaves one country that is sixth in countriesList,
                                    // the pick reports 5. For items that compare equal, indexOf
                                    // gives the first.
                                    CountryCodeRow(
                                        item,
                                        onSelect = {
                                            onSelectedCode(it.code, countriesList.indexOf(it))
                                            toggleDialog(false)
                                        }
                                    )
                                }
                            }
                        }
                    }

                }

            }
        }
    }
}


/**
 * The opt-in covers the experimental software-keyboard controller used to hide the keyboard before
 * the picker opens.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PhoneNumberField(
    textValue: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    onSelectedCode: (String) -> Unit,
    loginState: LoginState
) {
    val countries = loginState.countryData
    val countryCode = loginState.countryCodeValue
    val phoneNumberHint = stringResource(R.string.phoneNumber)

    // showDialog is set by the code box and cleared through the dialog's toggleDialog.
    // dropdownHeight starts at 200 dp until the row is first measured.
    val showDialog = remember { mutableStateOf(false) }

    val selectedIndex = remember { mutableStateOf(0) }
    val isFocused = remember { mutableStateOf(false) }
    val dropdownHeight = remember { mutableStateOf(200.dp) }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, this runs once when the field enters composition. It reports the entry at
    // selectedIndex, which is still 0, so the caller starts with the first country's code. Later
    // changes to countryData do not rerun it.
    LaunchedEffect(Unit) {
        onSelectedCode(countries[selectedIndex.value].code)
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current

    Column {
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            Text(stringResource(R.string.phoneNumber))
        }

        // The code picker and the number input are always laid out left to right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Column {
                Spacer(Modifier.height(16.dp))
                // The row's pixel height is turned into dp with the current density: 168 px at
                // density 3 becomes 56 dp. That value is handed to the dialog as its top offset.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .onGloballyPositioned { coordinates ->
                            dropdownHeight.value = with(density) { coordinates.size.height.toDp() }
                        }
                ) {
                    Row(
                        Modifier
                            .width(88.dp)
                            .height(56.dp)
                            .background(FieldBackground, RoundedCornerShape(16.dp))
                            .border(1.dp, FieldBorder, RoundedCornerShape(16.dp))
                            .clickable {
                                // The keyboard is hidden before the flag flips, so the picker does
                                // not open under an on-screen keyboard.
                                scope.launch {
                                    keyboardController?.hide()
                                    showDialog.value = true
                                }
                            },
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            if (countryCode.isEmpty()) "" else countryCode,
                            Modifier.wrapContentWidth(),
                            style = TextStyle(fontSize = 18.sp)
                        )
                        Icon(
                            painterResource(R.drawable.arrow_down),
                            null,
                            Modifier.size(24.dp),
                            tint = FieldBorder
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    // The text is hoisted: the field shows only textValue, so onTextChange must
                    // feed the new value back through the caller or typed input will not appear.
                    // When focused, the border widens from 1 dp to 2 dp and takes the palette's
                    // primary color.
                    TextField(
                        value = textValue,
                        onValueChange = onTextChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(TextFieldDefaults.MinHeight)
                            .border(
                                if (isFocused.value) 2.dp else 1.dp,
                                if (isFocused.value) PaletteLocal.current.primary else FieldBorder,
                                RoundedCornerShape(16.dp)
                            )
                            .background(FieldBackground, RoundedCornerShape(16.dp))
                            .onFocusChanged { focusState ->
                                isFocused.value = focusState.isFocused
                            },
                        textStyle = TextStyle(
                            fontSize = 18.sp,
                            textAlign = TextAlign.Justify,
                            textDirection = TextDirection.Content,
                            lineHeight = 28.sp
                        ),
                        placeholder = { Text(phoneNumberHint, modifier = Modifier.padding(horizontal = 8.dp)) },
                        trailingIcon = {
                            if (textValue.text.isNotEmpty()) {
                                // The clear button exists only while there is text. It sends an
                                // empty TextFieldValue through the same onTextChange path as
                                // typing.
                                IconButton(onClick = { onTextChange(TextFieldValue("")) }) {
                                    Icon(Icons.Filled.Clear, null)
                                }
                            }
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        maxLines = 1,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = if (loginState.isError) errorBackground(PaletteLocal.current.error) else FieldBackground,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                }

                // The dialog is called on every composition but draws nothing while showDialog is
                // false. The pick callback records the full-list index before forwarding the code.
                CountryCodeDialog(
                    showDialog = showDialog.value,
                    topPadding = dropdownHeight.value.value,
                    localLayoutDirection = layoutDirection,
                    countriesList = countries,
                    onSelectedCode = { code, index ->
                        selectedIndex.value = index
                        onSelectedCode(code)
                    },
                    toggleDialog = {
                        showDialog.value = it
                    }
                )
            }
        }

        // The error message returns to the app's own layout direction, like the label above the
        // row.
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            if (loginState.isError) {
                val message = stringResource(
                    when (loginState.errorCode) {
                        0 -> R.string.formatIsIncorrect
                        1 -> R.string.tooManyRequestsErrorDescription
                        2 -> R.string.smsresponseerror
                        4 -> R.string.invalidPhoneNumber
                        else -> R.string.genericApiErrorDescription
                    }
                )
                Text(
                    message,
                    Modifier.padding(start = 8.dp, top = 4.dp),
                    color = PaletteLocal.current.error,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
