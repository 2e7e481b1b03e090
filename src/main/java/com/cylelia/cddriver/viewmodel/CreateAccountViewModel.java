/*
 * Holds the fields of an account-creation form as LiveData strings that all start empty, and
 * checks them in isValid. The checks run in a fixed order and stop at the first failure. Names and
 * phone must be non-blank, the email must match Android's EMAIL_ADDRESS pattern, and both
 * passwords must be non-empty and equal.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Patterns;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.regex.Pattern;

public final class CreateAccountViewModel extends ViewModel {
   private final MutableLiveData<String> firstName;
   private final MutableLiveData<String> lastName;
   private final MutableLiveData<String> phone;
   private final MutableLiveData<String> email;
   private final MutableLiveData<String> password;
   private final MutableLiveData<String> confirmPassword;

   public final MutableLiveData<String> getFirstName() {
      return this.firstName;
   }

   public final MutableLiveData<String> getLastName() {
      return this.lastName;
   }

   public final MutableLiveData<String> getPhone() {
      return this.phone;
   }

   public final MutableLiveData<String> getEmail() {
      return this.email;
   }

   public final MutableLiveData<String> getPassword() {
      return this.password;
   }

   public final MutableLiveData<String> getConfirmPassword() {
      return this.confirmPassword;
   }

   /**
    * Seeding every field with "" keeps email non-null, which isValid needs: a null email makes it
    * throw instead of returning false.
    */
   public CreateAccountViewModel() {
      MutableLiveData firstNameData = new MutableLiveData();
      firstNameData.setValue("");
      this.firstName = firstNameData;
      MutableLiveData lastNameData = new MutableLiveData();
      lastNameData.setValue("");
      this.lastName = lastNameData;
      MutableLiveData phoneData = new MutableLiveData();
      phoneData.setValue("");
      this.phone = phoneData;
      MutableLiveData emailData = new MutableLiveData();
      emailData.setValue("");
      this.email = emailData;
      MutableLiveData passwordData = new MutableLiveData();
      passwordData.setValue("");
      this.password = passwordData;
      MutableLiveData confirmPasswordData = new MutableLiveData();
      confirmPasswordData.setValue("");
      this.confirmPassword = confirmPasswordData;
   }

   /**
    * Returns false at the first failing rule. For example, first name "Ann", last name "Lee" and
    * phone "  " give false at the phone step, because isBlank counts whitespace-only text as
    * blank; the email and passwords are then never read.
    */
   public final boolean isValid() {
      CharSequence firstNameValue = this.firstName.getValue();
      boolean firstNameBlank;
      if(firstNameValue != null && !StringsKt.isBlank(firstNameValue)) {
         firstNameBlank = false;
      } else {
         firstNameBlank = true;
      }

      if(firstNameBlank) {
         return false;
      } else {
         CharSequence lastNameValue = this.lastName.getValue();
         boolean lastNameBlank;
         if(lastNameValue != null && !StringsKt.isBlank(lastNameValue)) {
            lastNameBlank = false;
         } else {
            lastNameBlank = true;
         }

         if(lastNameBlank) {
            return false;
         } else {
            CharSequence phoneValue = this.phone.getValue();
            boolean phoneBlank;
            if(phoneValue != null && !StringsKt.isBlank(phoneValue)) {
               phoneBlank = false;
            } else {
               phoneBlank = true;
            }

            if(phoneBlank) {
               return false;
            } else {
               // The email is not trimmed before matching, so surrounding spaces make the match
               // fail. A null email throws a NullPointerException.
               Pattern emailPattern = Patterns.EMAIL_ADDRESS;
               String emailValue = this.email.getValue();
               if(emailValue == null) {
                  Intrinsics.throwNpe();
               }

               if(!emailPattern.matcher(emailValue).matches()) {
                  return false;
               } else {
                  CharSequence passwordValue = this.password.getValue();
                  boolean passwordEmpty;
                  // The passwords use a length check rather than isBlank, so a password made only
                  // of spaces passes this step.
                  if(passwordValue != null && passwordValue.length() != 0) {
                     passwordEmpty = false;
                  } else {
                     passwordEmpty = true;
                  }

                  if(passwordEmpty) {
                     return false;
                  } else {
                     CharSequence confirmPasswordValue = this.confirmPassword.getValue();
                     boolean confirmPasswordEmpty;
                     if(confirmPasswordValue != null && confirmPasswordValue.length() != 0) {
                        confirmPasswordEmpty = false;
                     } else {
                        confirmPasswordEmpty = true;
                     }

                     // The two passwords are compared by value. For example, "abc" and "abc "
                     // differ, so the result is false.
                     return confirmPasswordEmpty?false:Intrinsics.areEqual(this.confirmPassword.getValue(), this.password.getValue());
                  }
               }
            }
         }
      }
   }
}
