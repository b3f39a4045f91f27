package targeting;

final class Candidate {

    /**
     * Plain holder filled by its users; fields start as null and 0.0.
     */
    Opponent target;

    double  weight;
} // end Candidate
