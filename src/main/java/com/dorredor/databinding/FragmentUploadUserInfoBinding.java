/*
 * Turns the fragment_upload_user_info tree, rooted at a ScrollView, into a set of typed references
 * to its text fields, images and labels. inflate builds the tree from the layout and passes it to
 * bind. bind looks each required id up under the root and throws naming the first one absent.
 * Otherwise it hands everything to the private constructor. Callers read the input views from the
 * fields and get the top view from getRoot.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

public final class FragmentUploadUserInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final TextView checkTv;

  /**
   * Five EditText fields follow; the binding only hands out these views and neither reads nor
   * checks their text.
   */
  @NonNull
  public final EditText editBankNum;

  @NonNull
  public final EditText editContactAccount;

  @NonNull
  public final EditText editIdentityNum;

  @NonNull
  public final EditText editQqwxAccount;

  @NonNull
  public final EditText editTruthName;

  @NonNull
  public final TextView nextStepTv;

  @NonNull
  public final ImageView uploadIdentityA;

  @NonNull
  public final ImageView uploadIdentityB;

  @NonNull
  public final ImageView uploadIdentityHold;

  @NonNull
  public final TextView warmReminderTv;

  /**
   * Private, reached only from bind once all twelve views are known to exist.
   */
  private FragmentUploadUserInfoBinding(@NonNull ScrollView rootView, @NonNull ImageView checkIv,
      @NonNull TextView checkTv, @NonNull EditText editBankNum, @NonNull EditText editContactAccount,
      @NonNull EditText editIdentityNum, @NonNull EditText editQqwxAccount,
      @NonNull EditText editTruthName, @NonNull TextView nextStepTv,
      @NonNull ImageView uploadIdentityA, @NonNull ImageView uploadIdentityB,
      @NonNull ImageView uploadIdentityHold, @NonNull TextView warmReminderTv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.checkTv = checkTv;
    this.editBankNum = editBankNum;
    this.editContactAccount = editContactAccount;
    this.editIdentityNum = editIdentityNum;
    this.editQqwxAccount = editQqwxAccount;
    this.editTruthName = editTruthName;
    this.nextStepTv = nextStepTv;
    this.uploadIdentityA = uploadIdentityA;
    this.uploadIdentityB = uploadIdentityB;
    this.uploadIdentityHold = uploadIdentityHold;
    this.warmReminderTv = warmReminderTv;
  }

  /**
   * Returns the ScrollView root that bind received and cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is neither given parent layout params nor attached, so the caller places
   * getRoot() itself.
   */
  @NonNull
  public static FragmentUploadUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is the layout root and can go
    // straight to bind.
    View root = inflater.inflate(R.layout.fragment_upload_user_info, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView, or the cast when building the binding throws
   * ClassCastException. Each id is searched in the whole tree under the root.
   */
  @NonNull
  public static FragmentUploadUserInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // A failed lookup breaks out with id still set to it. Example: if edit_identity_num is
    // missing, the lookups for check_iv through edit_contact_account succeed, and the error names
    // edit_identity_num, whatever happens after it.
    missingId: {
      id = R.id.check_iv;
      ImageView checkIv = rootView.findViewById(id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.check_tv;
      TextView checkTv = rootView.findViewById(id);
      if (checkTv == null) {
        break missingId;
      }

      id = R.id.edit_bank_num;
      EditText editBankNum = rootView.findViewById(id);
      if (editBankNum == null) {
        break missingId;
      }

      id = R.id.edit_contact_account;
      EditText editContactAccount = rootView.findViewById(id);
      if (editContactAccount == null) {
        break missingId;
      }

      id = R.id.edit_identity_num;
      EditText editIdentityNum = rootView.findViewById(id);
      if (editIdentityNum == null) {
        break missingId;
      }

      id = R.id.edit_qqwx_account;
      EditText editQqwxAccount = rootView.findViewById(id);
      if (editQqwxAccount == null) {
        break missingId;
      }

      id = R.id.edit_truth_name;
      EditText editTruthName = rootView.findViewById(id);
      if (editTruthName == null) {
        break missingId;
      }

      id = R.id.next_step_tv;
      TextView nextStepTv = rootView.findViewById(id);
      if (nextStepTv == null) {
        break missingId;
      }

      id = R.id.upload_identity_a;
      ImageView uploadIdentityA = rootView.findViewById(id);
      if (uploadIdentityA == null) {
        break missingId;
      }

      id = R.id.upload_identity_b;
      ImageView uploadIdentityB = rootView.findViewById(id);
      if (uploadIdentityB == null) {
        break missingId;
      }

      id = R.id.upload_identity_hold;
      ImageView uploadIdentityHold = rootView.findViewById(id);
      if (uploadIdentityHold == null) {
        break missingId;
      }

      id = R.id.warm_reminder_tv;
      TextView warmReminderTv = rootView.findViewById(id);
      if (warmReminderTv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new FragmentUploadUserInfoBinding((ScrollView) rootView, checkIv, checkTv,
          editBankNum, editContactAccount, editIdentityNum, editQqwxAccount, editTruthName,
          nextStepTv, uploadIdentityA, uploadIdentityB, uploadIdentityHold, warmReminderTv);
    }
    // Resolves the failing id to its resource name for the message; only a failed lookup leads
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
