package purchase

import androidx.lifecycle.ViewModel

/** The remove-ads screen keeps no state of its own: the purchase lives in PurchaseManager. */
class RemoveAdsViewModel : ViewModel()
