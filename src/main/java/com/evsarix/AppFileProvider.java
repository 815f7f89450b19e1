/*
 * Subclasses FileProvider with no added behaviour, giving the app its own provider class.
 */
package com.evsarix;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
