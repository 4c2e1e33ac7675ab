/*
 * Tests the metadata DAO against a new SQLite file for each test. Each test opens the DAO on a
 * temp-directory database, then writes and reads the two version keys. The tests check that a
 * repeat create keeps rows, that a set replaces a value and null clears it, that the keys stay
 * independent, and that reading before create throws.
 */
package dev.dalrivex.simplefreeze.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.seasar.doma.jdbc.JdbcException;
import org.seasar.doma.jdbc.SimpleConfig;

class SimpleFreezeMetadataDaoTest {
	@TempDir
	Path dir;

	SimpleFreezeMetadataDao dao;

	@BeforeEach
	void open() {
		// Each test gets its own TempDir, so the file starts absent and no rows carry over between
		// tests.
		dao = new SimpleFreezeMetadataDaoImpl(SimpleConfig.builder("jdbc:sqlite:" + dir.resolve("metadata.db")).build());
	}

	@Test
	void createIfNotExistsKeepsStoredRows() {
		dao.createIfNotExists();
		dao.setPreFreezeStateSchemaVersion("2");
		// The repeat call must leave the table and its rows alone, or the "2" written above would
		// be lost.
		dao.createIfNotExists();
		assertEquals("2", dao.getPreFreezeStateSchemaVersion());
	}

	@Test
	void preFreezeStateVersionIsReplacedAndReadBack() {
		dao.createIfNotExists();
		assertNull(dao.getPreFreezeStateSchemaVersion());
		assertEquals(1, dao.setPreFreezeStateSchemaVersion("1"));
		dao.setPreFreezeStateSchemaVersion("2");
		assertEquals("2", dao.getPreFreezeStateSchemaVersion());
		// Setting null makes the key read back as null, the same as before any write.
		dao.setPreFreezeStateSchemaVersion(null);
		assertNull(dao.getPreFreezeStateSchemaVersion());
	}

	@Test
	void freezeEntryVersionIsReplacedAndLeavesTheOtherKey() {
		dao.createIfNotExists();
		dao.setPreFreezeStateSchemaVersion("7");
		assertNull(dao.getFreezeEntrySchemaVersion());
		dao.setFreezeEntrySchemaVersion("1");
		dao.setFreezeEntrySchemaVersion("3");
		assertEquals("3", dao.getFreezeEntrySchemaVersion());
		assertEquals("7", dao.getPreFreezeStateSchemaVersion());
		dao.setFreezeEntrySchemaVersion(null);
		assertNull(dao.getFreezeEntrySchemaVersion());
		assertEquals("7", dao.getPreFreezeStateSchemaVersion());
	}

	@Test
	void readBeforeCreateIfNotExistsThrows() {
		// Without createIfNotExists the table is missing, and the failed query surfaces as
		// JdbcException.
		assertThrows(JdbcException.class, () -> dao.getPreFreezeStateSchemaVersion());
	}
}
