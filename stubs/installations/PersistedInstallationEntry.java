// Stand-in for the installations SDK's stored entry, which no registry serves.
package installations;

/** One stored installation: its id, registration status, tokens and error. */
public final class PersistedInstallationEntry {

    public enum RegistrationStatus { ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }

    public String installationId, authToken, refreshToken, fisError;
    public RegistrationStatus registrationStatus;
    public long expiresInSecs, tokenCreationEpochInSecs;

    public static Builder builder() {
        return new Builder().setTokenCreationEpochInSecs(0L)
                .setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION).setExpiresInSecs(0L);
    }

    public static final class Builder {
        private final PersistedInstallationEntry entry = new PersistedInstallationEntry();

        public Builder setInstallationId(String value) { entry.installationId = value; return this; }

        public Builder setRegistrationStatus(RegistrationStatus value) { entry.registrationStatus = value; return this; }

        public Builder setAuthToken(String value) { entry.authToken = value; return this; }

        public Builder setRefreshToken(String value) { entry.refreshToken = value; return this; }

        public Builder setExpiresInSecs(long value) { entry.expiresInSecs = value; return this; }

        public Builder setTokenCreationEpochInSecs(long value) { entry.tokenCreationEpochInSecs = value; return this; }

        public Builder setFisError(String value) { entry.fisError = value; return this; }

        /**
         * Every build returns the builder's single mutable entry, so a setter called later changes
         * entries already built, unlike the installations SDK, whose built entries are immutable.
         */
        public PersistedInstallationEntry build() { return entry; }
    }
}
