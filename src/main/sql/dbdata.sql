CREATE TABLE tsetup (nama_toko TEXT, alamat_toko TEXT, telp_toko TEXT, footer TEXT, logo TEXT,
    ppn INTEGER DEFAULT 0, statusppn TEXT, potongan_member TEXT,
    printer_nota TEXT, printer_nota_tipe TEXT, printer_nota_ukuran TEXT,
    printer_dapur TEXT, printer_dapur_tipe TEXT, printer_dapur_ukuran TEXT,
    printer_dapur_2 TEXT, printer_dapur_tipe_2 TEXT, printer_dapur_ukuran_2 TEXT,
    printer_dapur_3 TEXT, printer_dapur_tipe_3 TEXT, printer_dapur_ukuran_3 TEXT);
CREATE TABLE tkategori (id INTEGER PRIMARY KEY AUTOINCREMENT, nama TEXT, printer TEXT);
CREATE TABLE tmeja (id INTEGER PRIMARY KEY AUTOINCREMENT, nama TEXT, status TEXT DEFAULT 'Kosong', lastorder TEXT);
CREATE TABLE tuser (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, pin TEXT, hak TEXT);
CREATE TABLE titem (id INTEGER PRIMARY KEY AUTOINCREMENT, nama TEXT, hargajual INTEGER, hargabeli INTEGER,
    diskon INTEGER, kategori TEXT, jenis TEXT, foto TEXT, tipestok TEXT, stok INTEGER DEFAULT 0);
CREATE TABLE tharga (id INTEGER PRIMARY KEY AUTOINCREMENT, nama TEXT);
CREATE TABLE thargasetup (namaharga TEXT, namaitem TEXT, harga INTEGER);
CREATE TABLE tkeranjang (id INTEGER PRIMARY KEY AUTOINCREMENT, id_item INTEGER, nama_item TEXT,
    hargajual_item INTEGER, hargabeli_item INTEGER, diskon_item INTEGER, qty INTEGER, subtotal INTEGER,
    status TEXT DEFAULT '-', nomeja TEXT, customer TEXT);
CREATE TABLE tpending (id_item INTEGER, nama_item TEXT, hargajual_item INTEGER, hargabeli_item INTEGER,
    qty INTEGER, subtotal INTEGER, status TEXT, nomeja TEXT, customer TEXT);
CREATE TABLE tjualheader (id INTEGER PRIMARY KEY AUTOINCREMENT, no_nota INTEGER, tgl TEXT, jam TEXT,
    subtotal INTEGER, potongan INTEGER, ppn INTEGER, total INTEGER, tipe_bayar TEXT, cash INTEGER, nama_member TEXT);
CREATE TABLE tjualdetail (no_nota INTEGER, tgl TEXT, jam TEXT, id_item INTEGER, nama_item TEXT,
    hargajual_item INTEGER, hargabeli_item INTEGER, qty INTEGER, subtotal INTEGER, nomeja TEXT);
INSERT INTO tsetup VALUES ('GS Resto', '', '', 'Terima kasih', 'logo.png', 0, '0', '1',
    '', '', '58mm', '', '', '58mm', '', '', '58mm', '', '', '58mm');
INSERT INTO tharga (id, nama) VALUES (1, 'Umum');
INSERT INTO tuser (username, pin, hak) VALUES ('admin', '1234', 'Admin');
