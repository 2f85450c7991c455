package app.state3

/**
 * The checkout's age check as the customer details page shows it: the date of birth is still
 * needed (the age verification step), or the date given is under the restricted items' age.
 */
sealed class AgeCheck : Status2() {
    object DateOfBirthRequired : AgeCheck()
    object Failed : AgeCheck()
}
