package app.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import country.CountryItem

/**
 * One row of the country-code picker: the calling code and the country's name; a tap picks it.
 */
@Composable
fun CountryCodeRow(item: CountryItem, onSelect: (CountryItem) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().clickable { onSelect(item) }.padding(16.dp)) {
        Text(item.code)
        Spacer(modifier = Modifier.width(16.dp))
        Text(item.name)
    }
}
